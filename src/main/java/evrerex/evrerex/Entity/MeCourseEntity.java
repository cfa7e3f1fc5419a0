/*
 * Holds a course-listing response as plain mutable objects: a top-level wrapper with an entity, a
 * message and a success flag, whose entity carries one page record plus a course list and a
 * favourite list, each with deeper nested course and teacher lists. Every field has a public
 * getter that returns it as stored and a public setter that stores its argument unchanged, with no
 * validation, copying or derived state. A reader walks downward: getEntity, then getPage,
 * getCourseList or getFavoriteList, then each item's own nested lists. Field names match the keys
 * in the sample payloads in the comments.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * Top-level wrapper with no constructor, so a new instance starts with entity and message null and
 * success false until setters fill them.
 */
public class MeCourseEntity {

    /**
     * message : success!
     * success : true
     */

    private EntityBean entity;
    /**
     * Free text from the payload; nothing in this class inspects it, and it stays null if never
     * set.
     */
    private String message;
    /**
     * Primitive boolean, so an unset value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean success;

    /**
     * Returns the stored EntityBean itself rather than a copy, so changes made through it are seen
     * by every holder of this wrapper; null until setEntity runs.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Accepts null and replaces the whole subtree at once; nothing is merged with an earlier
     * entity.
     */
    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Payload body: one page record and two independent lists with distinct item types; nothing
     * here links a course item to a favourite item.
     */
    public static class EntityBean {
        /**
         * page : {"pageSize":20,"totalPageSize":1,"currentPage":1,"totalResultSize":1,"last":true,"first":true}
         */

        private PageBean page;
        /**
         * Items of CourseListBeanX; each item has its own courseList field, so the name courseList
         * appears at two levels with different element types.
         */
        private List<CourseListBeanX> courseList;
        /**
         * Favourite entries use their own item type and a narrower teacher record than course
         * items do.
         */
        private List<FavoriteListBean> favoriteList;

        public PageBean getPage() {
            return page;
        }

        /**
         * Returns the live list, not a copy: adding or removing through the result changes this
         * bean. Null when never set, so callers need a null check before iterating.
         */
        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        /**
         * Same sharing rule as getCourseList: the returned list is the stored one, or null if
         * unset.
         */
        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to it show
         * through getCourseList.
         */
        public void setCourseList(List<CourseListBeanX> courseList) {
            this.courseList = courseList;
        }

        public void setFavoriteList(List<FavoriteListBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        /**
         * Paging metadata kept as given; none of the six values is computed or cross-checked here.
         * In the sample, 1 result at 20 per page gives 1 total page, and currentPage 1 is both
         * first and last, but setting currentPage does not update first or last, so keep them in
         * step when filling a page by hand.
         */
        public static class PageBean {
            /**
             * pageSize : 20
             * totalPageSize : 1
             * currentPage : 1
             * totalResultSize : 1
             * last : true
             * first : true
             */

            private int pageSize;
            /**
             * Not derived from totalResultSize and pageSize; a mismatched value is kept as given.
             */
            private int totalPageSize;
            private int currentPage;
            private int totalResultSize;
            /**
             * Stored apart from currentPage and totalPageSize, so last can be true while
             * currentPage is below totalPageSize if the values are set that way.
             */
            private boolean last;
            private boolean first;

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public boolean isLast() {
                return last;
            }

            public boolean isFirst() {
                return first;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            /**
             * No range check: zero, negative or a value past totalPageSize is stored as given.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }

        /**
         * Outer course item in EntityBean.courseList; compared with CourseListBean it adds
         * endTime, loseTime and updateTime, lacks recommendId, and its teacher list uses
         * TeacherListBeanX.
         */
        public static class CourseListBeanX {
            /**
             * addTime : 2017-06-27 19:34:59
             * sellType : 2
             * logo : zixun.png
             * endTime : 2017-06-30 00:00:00
             * pageBuycount : 1
             * loseTime : 1970-01-01 00:00:00
             * currentPrice : 29.9
             * subjectId : 7
             * pageViewcount : 1
             * title : 测试化学课
             * courseId : 182
             * isavaliable : 0
             * lessionNum : 1
             * sourcePrice : 50.8
             * courseName : 测试化学课
             * loseType : 4
             */

            private String addTime;
            /**
             * Declared as String although the sample shows a bare number, so compare it as text,
             * for example "2", not as the int 2.
             */
            private String sellType;
            private String logo;
            /**
             * Date-times here are raw strings; nothing parses them, so ordering or comparing them
             * requires the caller to parse first.
             */
            private String endTime;
            private int pageBuycount;
            private String loseTime;
            /**
             * A double, so a price such as 29.9 is held as the nearest binary fraction; summing
             * prices can leave residue, as 0.1 + 0.2 gives 0.30000000000000004, so round before
             * display.
             */
            private double currentPrice;
            private int subjectId;
            private int pageViewcount;
            private String title;
            private int courseId;
            /**
             * Kept as an int with no mapping here; the sample course items show both 0 and 1 for
             * this name.
             */
            private int isavaliable;
            private int lessionNum;
            /**
             * Stored independently of currentPrice and never compared with it, as in the sample
             * pair 50.8 and 29.9.
             */
            private double sourcePrice;
            private String courseName;
            private int loseType;
            /**
             * Absent from the sample above, so it stays null when never set.
             */
            private String updateTime;
            /**
             * Nested items are CourseListBean, which has no courseList of its own, so the declared
             * course tree is two levels deep.
             */
            private List<CourseListBean> courseList;
            /**
             * Uses the eight-field TeacherListBeanX, not either TeacherListBean.
             */
            private List<TeacherListBeanX> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public String getSellType() {
                return sellType;
            }

            public String getLogo() {
                return logo;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getTitle() {
                return title;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getLoseType() {
                return loseType;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored nested list itself, or null if unset; edits through it change
             * this item.
             */
            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public void setLoseTime(String loseTime) {
                this.loseTime = loseTime;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public void setSourcePrice(double sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setCourseList(List<CourseListBean> courseList) {
                this.courseList = courseList;
            }

            public void setTeacherList(List<TeacherListBeanX> teacherList) {
                this.teacherList = teacherList;
            }

            /**
             * Inner course item; unlike its parent it has recommendId and no date field besides
             * addTime. Its TeacherListBean shares a simple name with
             * FavoriteListBean.TeacherListBean, so references must say which enclosing class is
             * meant.
             */
            public static class CourseListBean {
                /**
                 * addTime : 2017-07-04 08:00:00
                 * subjectId : 1
                 * recommendId : 139
                 * updateTime : 2017-07-04 08:00:00
                 * sellType : 1
                 * logo : kecheng2.png
                 * pageBuycount : 0
                 * title : 咨询问题
                 * loseType : 0
                 * currentPrice : 0.0
                 * lessionNum : 1
                 * pageViewcount : 0
                 * isavaliable : 1
                 * sourcePrice : 0.0
                 * courseName : 咨询问题
                 * courseId : 1552
                 */

                private String addTime;
                private int subjectId;
                private int recommendId;
                /**
                 * A String here too, though the sample shows a number; compare as text.
                 */
                private String sellType;
                private String logo;
                private int pageBuycount;
                private String title;
                private int loseType;
                /**
                 * The sample shows 0.0, and a primitive double also reads 0.0 when never set, so a
                 * zero price and a missing price look the same.
                 */
                private double currentPrice;
                private int lessionNum;
                private int pageViewcount;
                private int isavaliable;
                private double sourcePrice;
                private String courseName;
                /**
                 * May be null independently of the parent item's teacherList; each level must be
                 * checked on its own.
                 */
                private List<TeacherListBean> teacherList;
                /**
                 * Primitive int, so an unset id reads as 0 rather than null, and 0 cannot be told
                 * apart from a real id of 0.
                 */
                private int courseId;


                public String getAddTime() {
                    return addTime;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public int getRecommendId() {
                    return recommendId;
                }

                public String getSellType() {
                    return sellType;
                }

                public String getLogo() {
                    return logo;
                }

                public int getPageBuycount() {
                    return pageBuycount;
                }

                public String getTitle() {
                    return title;
                }

                public int getLoseType() {
                    return loseType;
                }

                public double getCurrentPrice() {
                    return currentPrice;
                }

                public int getLessionNum() {
                    return lessionNum;
                }

                public int getPageViewcount() {
                    return pageViewcount;
                }

                public int getIsavaliable() {
                    return isavaliable;
                }

                public double getSourcePrice() {
                    return sourcePrice;
                }

                public String getCourseName() {
                    return courseName;
                }

                /**
                 * Returns the stored list by reference, or null if unset.
                 */
                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public int getCourseId() {
                    return courseId;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setRecommendId(int recommendId) {
                    this.recommendId = recommendId;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setPageBuycount(int pageBuycount) {
                    this.pageBuycount = pageBuycount;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setLoseType(int loseType) {
                    this.loseType = loseType;
                }

                public void setCurrentPrice(double currentPrice) {
                    this.currentPrice = currentPrice;
                }

                public void setLessionNum(int lessionNum) {
                    this.lessionNum = lessionNum;
                }

                public void setPageViewcount(int pageViewcount) {
                    this.pageViewcount = pageViewcount;
                }

                public void setIsavaliable(int isavaliable) {
                    this.isavaliable = isavaliable;
                }

                public void setSourcePrice(double sourcePrice) {
                    this.sourcePrice = sourcePrice;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setTeacherList(List<TeacherListBean> teacherList) {
                    this.teacherList = teacherList;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                /**
                 * Eight-field teacher record with the same fields as TeacherListBeanX but a
                 * separate type, so a value of one cannot be assigned to the other without copying
                 * each field.
                 */
                public static class TeacherListBean {

                    private String education;
                    private String name;
                    private int id;
                    private String picPath;
                    /**
                     * isStar, sort and status are plain ints with no meaning enforced here; unset
                     * values read as 0.
                     */
                    private int isStar;
                    private int sort;
                    private int status;
                    private int subjectId;

                    public String getEducation() {
                        return education;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getPicPath() {
                        return picPath;
                    }

                    public int getIsStar() {
                        return isStar;
                    }

                    public void setIsStar(int isStar) {
                        this.isStar = isStar;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public int getSubjectId() {
                        return subjectId;
                    }

                    public void setSubjectId(int subjectId) {
                        this.subjectId = subjectId;
                    }

                    public void setEducation(String education) {
                        this.education = education;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setPicPath(String picPath) {
                        this.picPath = picPath;
                    }
                }

            }

            /**
             * Teacher record for outer course items; the sample shows only education, id and
             * picPath, so name and the four int fields stay null or 0 when not given.
             */
            public static class TeacherListBeanX {
                /**
                 * education : 教课培
                 * id : 8
                 * picPath : tuanduitupian/teacher/2016/09/29/1475144884587.jpg
                 */

                private String education;
                private String name;
                private int id;
                /**
                 * Relative path as in the sample; nothing here joins it with a host or base
                 * directory, so the caller must do that before loading the picture.
                 */
                private String picPath;
                /**
                 * Int flags and ordering values are stored as given; nothing sorts teacherList by
                 * sort.
                 */
                private int isStar;
                private int sort;
                private int status;
                private int subjectId;

                public String getEducation() {
                    return education;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }

                public String getPicPath() {
                    return picPath;
                }

                public int getIsStar() {
                    return isStar;
                }

                public void setIsStar(int isStar) {
                    this.isStar = isStar;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setPicPath(String picPath) {
                    this.picPath = picPath;
                }
            }
        }

        /**
         * Favourite entry with three separate identifiers, id, favouriteId and courseId; the
         * sample gives them different values (200, 18 and 199), so none can stand in for another.
         */
        public static class FavoriteListBean {
            /**
             * addTime : 2017-07-05 15:04:00
             * courseId : 199
             * courseName : 测试收藏1
             * currentPrice : 0.01
             * favouriteId : 18
             * id : 200
             * logo : test.jpg
             * pageViewcount : 3
             */

            private String addTime;
            private int courseId;
            private String courseName;
            /**
             * A double like the course prices, with the same rounding caveat for a sample value
             * such as 0.01.
             */
            private double currentPrice;
            /**
             * Spelled "favourite" while the list accessor says "favorite"; the field keeps its own
             * spelling, so match it exactly when reading or setting.
             */
            private int favouriteId;
            private int id;
            private String logo;
            private int pageViewcount;
            /**
             * Uses the four-field FavoriteListBean.TeacherListBean, so isStar, sort, status and
             * subjectId are not available for favourite teachers.
             */
            private List<TeacherListBean> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getFavouriteId() {
                return favouriteId;
            }

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            /**
             * Returns the stored teacher list itself, or null if unset.
             */
            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setFavouriteId(int favouriteId) {
                this.favouriteId = favouriteId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            /**
             * Narrower teacher record with only education, name, id and picPath; any other teacher
             * values have no field here.
             */
            public static class TeacherListBean {
                /**
                 * education : 无
                 * id : 12
                 * picPath : tuanduitupian/teacher/2016/09/29/1475145093160.jpg
                 */

                private String education;
                private String name;
                private int id;
                /**
                 * Relative path as in the sample; joining it with a base location is left to the
                 * caller.
                 */
                private String picPath;

                public String getEducation() {
                    return education;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }

                public String getPicPath() {
                    return picPath;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Stores the value unchanged, including null or an empty string.
                 */
                public void setPicPath(String picPath) {
                    this.picPath = picPath;
                }
            }
        }
    }
}
