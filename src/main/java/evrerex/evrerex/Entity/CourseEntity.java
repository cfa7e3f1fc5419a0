/*
 * Holds one response-shaped record: a message, a success flag and an EntityBean payload that nests
 * paging data, a query description and lists of courses, member types, subjects and teachers.
 * Every class here is a mutable holder with the implicit no-argument constructor and one plain
 * getter and setter per field; no method computes, checks or copies anything. Data moves only
 * downward: a caller builds the leaf beans, sets them on their parent, and readers walk from
 * getEntity() to the lists. No call order is required, and any field left unset keeps its Java
 * default (null, 0, 0.0 or false).
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * Top-level wrapper: success and message sit beside the payload rather than inside it, so a reader
 * can check isSuccess() before touching getEntity(), which may still be null if it was never set.
 */
public class CourseEntity {

    /**
     * Stays null until setEntity is called; a false success flag does not clear it, and a true one
     * does not fill it.
     */
    private EntityBean entity;
    /**
     * Free text with no format imposed here; null when unset.
     */
    private String message;
    /**
     * Defaults to false, so a fresh CourseEntity reads as unsuccessful until setSuccess(true) is
     * called.
     */
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Uses the "is" prefix because the field is a primitive boolean, so under JavaBeans naming the
     * readable property is "success" and pairs with setSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Stores the reference as given; later changes made through that EntityBean are visible
     * through getEntity() as well.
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
     * Payload node grouping one page of results with the lookup data shown beside it. Being a
     * static nested class, it can be built as new CourseEntity.EntityBean() without an outer
     * instance, and it keeps no link back to the CourseEntity that holds it.
     */
    public static class EntityBean {

        /**
         * Paging counters for courseList; nothing here checks that the list size agrees with
         * pageSize or totalResultSize.
         */
        private PageBean page;
        /**
         * Describes the query that produced the page; it is plain data and nothing in this class
         * runs it.
         */
        private QueryCourseBean queryCourse;
        /**
         * Each element may carry its own nested list of CourseKpointListBean, so this is the
         * deepest branch of the tree.
         */
        private List<CourseListBean> courseList;
        /**
         * Flat list with no nested beans; null when unset, not empty.
         */
        private List<MemberTypeListBean> memberTypeList;
        /**
         * Top of a two-level subject tree: each ParentSubjectListBean holds a list of
         * SubjectListBean, which has no list of its own, so the types allow no third level.
         */
        private List<ParentSubjectListBean> parentSubjectList;
        /**
         * Flat list; entries carry a subjectId field, but nothing links them to parentSubjectList.
         */
        private List<TeacherListBean> teacherList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean's contents.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public QueryCourseBean getQueryCourse() {
            return queryCourse;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        /**
         * Keeps the caller's list by reference; passing null is accepted and makes getCourseList()
         * return null.
         */
        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setMemberTypeList(List<MemberTypeListBean> memberTypeList) {
            this.memberTypeList = memberTypeList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setParentSubjectList(List<ParentSubjectListBean> parentSubjectList) {
            this.parentSubjectList = parentSubjectList;
        }

        public void setQueryCourse(QueryCourseBean queryCourse) {
            this.queryCourse = queryCourse;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        /**
         * Paging state kept as six independent fields. None is derived from another: setting
         * currentPage does not update first or last, and totalPageSize is not computed from
         * totalResultSize and pageSize. For example, totalResultSize 25 with pageSize 10 leaves
         * totalPageSize at 0 unless 3 is set explicitly.
         */
        public static class PageBean {

            /**
             * No range check; 0, negative or past-the-end values are stored unchanged.
             */
            private int currentPage;
            /**
             * Set independently of currentPage, so it can disagree with it if the two are set
             * separately.
             */
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            /**
             * Plain int; any value is stored, and nothing here ties it to the size of courseList.
             */
            private int totalResultSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public boolean isFirst() {
                return first;
            }

            public boolean isLast() {
                return last;
            }

            /**
             * Only stores the value; first and last are left untouched, so change them too if they
             * should follow.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }
        }

        /**
         * Describes the query behind the page as filters and limits held as plain fields; none of
         * them is used by any code in this class.
         */
        public static class QueryCourseBean {

            /**
             * Primitive int, so 0 marks both "unset" and a real zero; the bean cannot tell them
             * apart.
             */
            private int count;
            /**
             * Stored as an int rather than a boolean, so any integer is accepted; the name is used
             * here as spelled.
             */
            private int isavaliable;
            /**
             * Kept as free text; nothing checks its contents.
             */
            private String order;
            private int queryLimit;
            /**
             * Time kept as a String with no parsing or format check, so a malformed value is held
             * as given.
             */
            private String queryTime;
            private String sellType;
            private int subjectId;
            /**
             * Primitive ints default to 0, so an unset teacherId, subjectId or userId reads as 0,
             * not as absent.
             */
            private int teacherId;
            private int userId;

            public int getCount() {
                return count;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public String getOrder() {
                return order;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public String getQueryTime() {
                return queryTime;
            }

            public String getSellType() {
                return sellType;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getUserId() {
                return userId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public void setQueryTime(String queryTime) {
                this.queryTime = queryTime;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * One course entry. Its scalar fields are independent of each other and of the kpoint
         * list, and nothing is derived.
         */
        public static class CourseListBean {

            private String addTime;
            private int courseId;
            private String courseName;
            /**
             * Both prices are doubles, stored as given with no rounding and no check that either
             * is non-negative.
             */
            private double currentPrice;
            private int isavaliable;
            /**
             * Set separately from courseKpointList; nothing keeps this count equal to that list's
             * size.
             */
            private int lessionNum;
            /**
             * Live begin and end times are Strings, so nothing checks that begin precedes end or
             * that either can be parsed.
             */
            private String liveBeginTime;
            private String liveEndTime;
            private String logo;
            /**
             * Held as a String next to the int loseType; nothing here links the two.
             */
            private String loseTime;
            private int loseType;
            private int pageBuycount;
            private int pageViewcount;
            private String sellType;
            private double sourcePrice;
            private int subjectId;
            private String title;
            private String updateTime;
            /**
             * Null until set; the nested beans are stored by reference, so editing one through
             * this list edits the course it belongs to.
             */
            private List<CourseKpointListBean> courseKpointList;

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

            public int getIsavaliable() {
                return isavaliable;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public String getLogo() {
                return logo;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored list reference, which may be null even while lessionNum is
             * non-zero.
             */
            public List<CourseKpointListBean> getCourseKpointList() {
                return courseKpointList;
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

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public void setLiveBeginTime(String liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLoseTime(String loseTime) {
                this.loseTime = loseTime;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setSourcePrice(double sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Keeps the given list by reference with no copy and no null check.
             */
            public void setCourseKpointList(List<CourseKpointListBean> courseKpointList) {
                this.courseKpointList = courseKpointList;
            }

            /**
             * One entry in a course's kpoint list. It repeats courseId and teacherId as plain
             * ints, and nothing keeps courseId equal to that of the CourseListBean holding it.
             */
            public static class CourseKpointListBean {

                private int courseId;
                private int free;
                private int isavaliable;
                private int kpointId;
                private int kpointType;
                private String liveBeginTime;
                private String liveEndTime;
                private String name;
                /**
                 * Set separately from playCount; both are plain ints with no bounds.
                 */
                private int pageCount;
                /**
                 * Held only as an id; no reference to a parent object is kept, so any tree has to
                 * be rebuilt from parentId and kpointId by the caller.
                 */
                private int parentId;
                private int playCount;
                private int queryLimitNum;
                /**
                 * Ordering key kept as data only; the lists here are never sorted by it.
                 */
                private int sort;
                private int teacherId;
                /**
                 * The three List<?> fields have an unknown element type, so their elements can be
                 * read only as Object and, through this type, only null can be added.
                 */
                private List<?> childKpoints;
                private List<?> kpointAtlasesList;
                private List<?> kpointList;

                /**
                 * Returns the wildcard-typed list as stored; a caller needs a cast to use elements
                 * as a concrete type.
                 */
                public List<?> getChildKpoints() {
                    return childKpoints;
                }

                public int getCourseId() {
                    return courseId;
                }

                public int getFree() {
                    return free;
                }

                public int getIsavaliable() {
                    return isavaliable;
                }

                public List<?> getKpointAtlasesList() {
                    return kpointAtlasesList;
                }

                public int getKpointId() {
                    return kpointId;
                }

                public List<?> getKpointList() {
                    return kpointList;
                }

                public int getKpointType() {
                    return kpointType;
                }

                public String getLiveBeginTime() {
                    return liveBeginTime;
                }

                public String getLiveEndTime() {
                    return liveEndTime;
                }

                public String getName() {
                    return name;
                }

                public int getPageCount() {
                    return pageCount;
                }

                public int getParentId() {
                    return parentId;
                }

                public int getPlayCount() {
                    return playCount;
                }

                public int getQueryLimitNum() {
                    return queryLimitNum;
                }

                public int getSort() {
                    return sort;
                }

                public int getTeacherId() {
                    return teacherId;
                }

                /**
                 * Accepts a list of any element type, since List<?> matches every List, and keeps
                 * the reference without copying.
                 */
                public void setChildKpoints(List<?> childKpoints) {
                    this.childKpoints = childKpoints;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setFree(int free) {
                    this.free = free;
                }

                public void setIsavaliable(int isavaliable) {
                    this.isavaliable = isavaliable;
                }

                public void setKpointAtlasesList(List<?> kpointAtlasesList) {
                    this.kpointAtlasesList = kpointAtlasesList;
                }

                public void setKpointId(int kpointId) {
                    this.kpointId = kpointId;
                }

                public void setKpointList(List<?> kpointList) {
                    this.kpointList = kpointList;
                }

                public void setKpointType(int kpointType) {
                    this.kpointType = kpointType;
                }

                public void setLiveBeginTime(String liveBeginTime) {
                    this.liveBeginTime = liveBeginTime;
                }

                public void setLiveEndTime(String liveEndTime) {
                    this.liveEndTime = liveEndTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPageCount(int pageCount) {
                    this.pageCount = pageCount;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setPlayCount(int playCount) {
                    this.playCount = playCount;
                }

                public void setQueryLimitNum(int queryLimitNum) {
                    this.queryLimitNum = queryLimitNum;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }
            }
        }

        /**
         * Small entry with scalar fields only; nothing links it to any other bean in EntityBean.
         */
        public static class MemberTypeListBean {

            private int id;
            private String imageUrl;
            /**
             * Read through getIsBoolean but written through setBoolean; the method names do not
             * share a stem, so both must be found when renaming this field.
             */
            private boolean isBoolean;
            private int status;
            private String title;

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * Uses the "get" prefix on a boolean, so under JavaBeans naming its property name is
             * "isBoolean".
             */
            public boolean getIsBoolean() {
                return isBoolean;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Assigns the field without this., which works because the parameter name aBoolean
             * does not shadow isBoolean.
             */
            public void setBoolean(boolean aBoolean) {
                isBoolean = aBoolean;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Top-level subject entry with the same scalar fields as SubjectListBean plus the child
         * list; parentId is stored as-is, not checked against the tree shape.
         */
        public static class ParentSubjectListBean {

            private String createTime;
            private int parentId;
            private int sort;
            private int status;
            private int subjectId;
            private String subjectName;
            private String type;
            /**
             * Children of this subject; nothing checks that each child's parentId equals this
             * subjectId.
             */
            private List<SubjectListBean> subjectList;

            public String getCreateTime() {
                return createTime;
            }

            public int getParentId() {
                return parentId;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getType() {
                return type;
            }

            /**
             * Returns the stored reference, so changes to the list show up in this bean.
             */
            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * Leaf subject with no list field, which is why the subject tree stops at two levels.
             */
            public static class SubjectListBean {

                private String createTime;
                private int parentId;
                private int sort;
                private int status;
                /**
                 * Its subjectId and parentId are independent ints; nothing checks them for
                 * uniqueness or consistency.
                 */
                private int subjectId;
                private String subjectName;
                private String type;

                public String getCreateTime() {
                    return createTime;
                }

                public int getParentId() {
                    return parentId;
                }

                public int getSort() {
                    return sort;
                }

                public int getStatus() {
                    return status;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public String getType() {
                    return type;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Teacher entry built from scalars only: text fields as Strings and flags, order and
         * status as ints.
         */
        public static class TeacherListBean {

            private String career;
            private String createTime;
            private String education;
            private int id;
            /**
             * Stored as an int, not a boolean, so any integer is accepted as given.
             */
            private int isStar;
            private String name;
            /**
             * Kept as a plain String; nothing here opens, loads or checks it.
             */
            private String picPath;
            /**
             * Ordering key held as data; nothing here sorts teacherList by it.
             */
            private int sort;
            private int status;
            /**
             * Only an id: no reference to a subject bean is held, so a match against
             * parentSubjectList has to be made by the caller.
             */
            private int subjectId;
            private String updateTime;

            public String getCareer() {
                return career;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEducation() {
                return education;
            }

            public int getId() {
                return id;
            }

            public int getIsStar() {
                return isStar;
            }

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCareer(String career) {
                this.career = career;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * No range check, so values outside any expected set are stored unchanged.
             */
            public void setIsStar(int isStar) {
                this.isStar = isStar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            /**
             * Time kept as a String without parsing, like the other time fields in these beans.
             */
            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
