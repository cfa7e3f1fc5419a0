/*
 * Holds the course detail and catalogue reply: whether the user may watch, the favourite flag, the
 * kpoint that free play starts, the course itself, its teachers, its chapters with their lessons,
 * and the courses of a package. Chapters nest lessons as KpointListBean, and both carry fileType
 * and supplier, so the player must look at a chapter's fileType to know whose supplier applies.
 * isok and the course price are the only values with setters, so code outside this class can
 * change them after parsing. Every other field is set only by deserializing.
 */
package evrerex.evrerex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情 / 课程目录返回结果 (webapp/front/couinfo, webapp/front/kpoint). The entity travels to the
 * tab fragments and the purchase page in a Bundle, so it and its beans are Serializable.
 */
public class CoursePlayEntity {

    /**
     * Null when the reply has no "entity" key.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * The entity and every nested bean implement Serializable; putting the entity into a Bundle
     * would fail on any field whose type does not.
     */
    public static class EntityBean implements Serializable {

        /** isok : true when the user may watch the course (bought, free or unlocked) */
        private boolean isok;
        /**
         * Whether the course is already in the user's favourites.
         */
        private boolean isFavorites;
        /** freeVideoId : the kpoint that the big play button plays; 0 when there is none */
        private int freeVideoId;
        private CourseBean course;
        /**
         * Only the name of each teacher is kept.
         */
        private List<TeacherListBean> teacherList;
        /**
         * The chapters in the order they are listed.
         */
        private List<ParentKpointListBean> parentKpointList;
        /**
         * Filled for a package course; it may be absent for a single course.
         */
        private List<CourseListOfPackgeBean> courseListOfPackge;

        public boolean isIsok() {
            return isok;
        }

        /**
         * Lets a caller mark the course as watchable after a purchase, without loading it again.
         */
        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        /**
         * The course's own data, apart from its teachers and chapters.
         */
        public static class CourseBean implements Serializable {

            private int courseId;
            /**
             * Both courseName and title are kept, and callers pick the one they show.
             */
            private String courseName;
            private String title;
            /** logo : a path relative to the server root */
            private String logo;
            private double currentPrice;
            /** context : the HTML description */
            private String context;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Lets a caller store a new price, for example after a discount, so pages that receive
             * the entity show it.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getContext() {
                return context;
            }
        }

        public static class TeacherListBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One chapter; kpointType 1 is a playable item without children. fileType "0" marks a
         * chapter whose supplier applies to its children.
         */
        public static class ParentKpointListBean implements Serializable {

            private int kpointId;
            private String name;
            private int kpointType;
            private String fileType;
            private String supplier;
            /**
             * The lessons of this chapter; for kpointType 1 the chapter is itself the playable
             * item and this list may be empty.
             */
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            /**
             * A String, unlike kpointType, so it is compared as text such as "0".
             */
            public String getFileType() {
                return fileType;
            }

            public String getSupplier() {
                return supplier;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * One lesson: fileType "VIDEO", "LIVE" or a document; free 1 is a free trial.
             */
            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                private String fileType;
                /**
                 * An int rather than a boolean, so only the value 1 marks a free trial.
                 */
                private int free;
                private String supplier;
                /**
                 * Given only as text, not as an enum, so it must be compared as a string.
                 */
                private String liveStatus;
                /**
                 * Already formatted by the server for display, so it is not parsed here.
                 */
                private String appLiveBeginTimeFormat;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getFree() {
                    return free;
                }

                public String getSupplier() {
                    return supplier;
                }

                public String getLiveStatus() {
                    return liveStatus;
                }

                public String getAppLiveBeginTimeFormat() {
                    return appLiveBeginTimeFormat;
                }
            }
        }

        /** One course of a package. */
        public static class CourseListOfPackgeBean implements Serializable {

            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            /**
             * The number of views, as sent by the server.
             */
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }
    }
}
