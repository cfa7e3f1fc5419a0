/*
 * Holds a two-level tree of plain mutable values: a top-level result with a message, a success
 * flag and a list of EntityBean records, each of which nests paging data, query settings and lists
 * of course, subject, member-type and teacher records. No method does more than read or assign one
 * field, so nothing is validated, derived, copied or kept in step between fields. Objects start
 * with Java defaults, null for strings, lists and nested beans and zero or false for primitives,
 * and callers fill them through the setters in any order. Lists and nested beans are shared by
 * reference between the holder and whoever set or read them.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * Top-level holder; it has no constructor of its own, so the implicit no-argument one leaves every
 * field at its default until a setter runs.
 */
public class HomeCourseEntity {

    /**
     * Stays null until setMessage is called; no code here supplies a fallback text.
     */
    private String message;
    /**
     * A primitive, so an object that never had setSuccess called reports false, the same as one
     * explicitly marked unsuccessful.
     */
    private boolean success;

    /**
     * Null, not an empty list, until setEntity runs, so callers that iterate over getEntity must
     * handle null themselves.
     */
    private List<EntityBean> entity;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object's contents.
     */
    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * here, and passing null clears the field.
     */
    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One record in the top-level list; it carries its own scalar fields plus four child lists and
     * two nested beans, all independent of each other.
     */
    public static class EntityBean {
        private String addTime;
        private String color;
        private String context;
        /**
         * Like the other int and double fields in this class, an unset value reads as 0, which
         * cannot be told apart from a real zero.
         */
        private int courseId;
        private String courseName;
        /**
         * Nothing ties this to sourcePrice below; the two are stored and returned separately with
         * no comparison or rounding.
         */
        private double currentPrice;
        private String describe;
        private int imageId;
        private String imagesUrl;
        /**
         * Kept as a raw int; no code here restricts it to particular values or converts it to a
         * boolean.
         */
        private int isavaliable;
        private int lessionNum;
        private String linkAddress;
        private String logo;
        private String loseTime;
        private int loseType;
        /**
         * Nested paging values, null until setPage runs; getPage().getCurrentPage() on a fresh
         * record throws a NullPointerException.
         */
        private PageBean page;
        private int pageBuycount;
        private int pageViewcount;
        private String previewUrl;
        /**
         * Another nested bean that stays null until assigned, with the same null-check need as
         * page.
         */
        private QueryCourseBean queryCourse;
        private String sellType;
        private int seriesNumber;
        /**
         * Independent of currentPrice; setting one never updates the other.
         */
        private double sourcePrice;
        private int subjectId;
        private String title;
        private int typeId;
        private String updateTime;

        /**
         * Its elements are CourseListBean objects, whose own teacher lists use a different nested
         * TeacherListBean type from the one in teacherList below.
         */
        private List<CourseListBean> courseList;

        private List<MobileSubjecsBean> mobileSubjecs;

        private List<MemberTypeListBean> memberTypeList;

        /**
         * Element type here is EntityBean.TeacherListBean, declared near the end of this class,
         * not the same-named class nested inside CourseListBean.
         */
        private List<TeacherListBean> teacherList;

        public String getAddTime() {
            return addTime;
        }

        public String getColor() {
            return color;
        }

        public String getContext() {
            return context;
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

        public String getDescribe() {
            return describe;
        }

        public int getImageId() {
            return imageId;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public int getIsavaliable() {
            return isavaliable;
        }

        public int getLessionNum() {
            return lessionNum;
        }

        public String getLinkAddress() {
            return linkAddress;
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

        /**
         * Hands back the shared PageBean instance, so setters called on the result change this
         * record's paging values directly.
         */
        public PageBean getPage() {
            return page;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public QueryCourseBean getQueryCourse() {
            return queryCourse;
        }

        public String getSellType() {
            return sellType;
        }

        public int getSeriesNumber() {
            return seriesNumber;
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

        public int getTypeId() {
            return typeId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the stored reference or null; no empty list is substituted.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<MobileSubjecsBean> getMobileSubjecs() {
            return mobileSubjecs;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        /**
         * Accepts any double, including negative values, NaN or infinity, since no check is made.
         */
        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public void setIsavaliable(int isavaliable) {
            this.isavaliable = isavaliable;
        }

        public void setLessionNum(int lessionNum) {
            this.lessionNum = lessionNum;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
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

        /**
         * Stores the given PageBean by reference; the same instance may end up shared by several
         * records if a caller reuses it.
         */
        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setPageBuycount(int pageBuycount) {
            this.pageBuycount = pageBuycount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setQueryCourse(QueryCourseBean queryCourse) {
            this.queryCourse = queryCourse;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        public void setSeriesNumber(int seriesNumber) {
            this.seriesNumber = seriesNumber;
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

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Stores the list reference as given; its elements must be CourseListBean objects, as
         * fixed by the generic type.
         */
        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setMobileSubjecs(List<MobileSubjecsBean> mobileSubjecs) {
            this.mobileSubjecs = mobileSubjecs;
        }

        public void setMemberTypeList(List<MemberTypeListBean> memberTypeList) {
            this.memberTypeList = memberTypeList;
        }

        /**
         * Only EntityBean.TeacherListBean lists fit here; a list built from
         * CourseListBean.TeacherListBean does not compile against this parameter even though the
         * two classes have identical fields.
         */
        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        /**
         * Paging values are six independent fields: first and last are not computed from
         * currentPage and totalPageSize. For example, after setCurrentPage(3) and
         * setTotalPageSize(3), isLast() still returns false until setLast(true) is called.
         */
        public static class PageBean {
            private int currentPage;
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            /**
             * Not linked to pageSize or totalPageSize; with pageSize 10 and totalResultSize 25
             * nothing here sets totalPageSize to 3.
             */
            private int totalResultSize;

            /**
             * Returns whatever was last assigned; there is no lower or upper bound, so 0 or
             * negative values pass through unchanged.
             */
            public int getCurrentPage() {
                return currentPage;
            }

            public boolean isFirst() {
                return first;
            }

            public boolean isLast() {
                return last;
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
         * Query settings stored as plain values; nothing in this class runs a query or checks
         * these fields against each other.
         */
        public static class QueryCourseBean {
            private int count;
            private int isavaliable;
            private String order;
            /**
             * An int that defaults to 0 when unset; no code here treats 0 differently from any
             * other limit.
             */
            private int queryLimit;
            /**
             * The underscored name carries into getSellType_cou_pag and setSellType_cou_pag, so a
             * rename of this field must change both accessor names to keep them paired.
             */
            private String sellType_cou_pag;
            private int subjectId;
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

            public String getSellType_cou_pag() {
                return sellType_cou_pag;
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

            public void setSellType_cou_pag(String sellType_cou_pag) {
                this.sellType_cou_pag = sellType_cou_pag;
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
         * A course record nested in EntityBean's courseList; it repeats many of EntityBean's field
         * names but shares no state with the enclosing record, so values set on one are not copied
         * to the other.
         */
        public static class CourseListBean {
            private String addTime;
            private String context;
            private int courseId;
            private String courseName;
            private double currentPrice;
            private int isavaliable;
            private int lessionNum;
            private String logo;
            private String loseTime;
            private int loseType;
            private int pageBuycount;
            private int pageViewcount;
            private String sellType;
            /**
             * As in EntityBean, independent of currentPrice and defaulting to 0.0 when unset.
             */
            private double sourcePrice;
            private int subjectId;
            private String title;
            private String updateTime;

            /**
             * Inside this class the simple name TeacherListBean resolves to the member class
             * declared below, so this list holds CourseListBean.TeacherListBean objects.
             */
            private List<TeacherListBean> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public String getContext() {
                return context;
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
             * Returns the stored list reference, or null if setTeacherList was never called on
             * this course.
             */
            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setContext(String context) {
                this.context = context;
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
             * Requires a list of the nested CourseListBean.TeacherListBean type; an EntityBean
             * teacher list cannot be passed in without converting each element.
             */
            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            /**
             * Has the same six fields as EntityBean.TeacherListBean but is a separate type, so
             * instances are not assignable between the two and any field change must be made in
             * both classes to keep them matching.
             */
            public static class TeacherListBean {
                private int id;
                /**
                 * Kept as an int; no accessor turns it into a boolean, so callers compare the
                 * number themselves.
                 */
                private int isStar;
                private int sort;
                private int status;
                private int subjectId;
                private String updateTime;

                public int getId() {
                    return id;
                }

                public int getIsStar() {
                    return isStar;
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

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsStar(int isStar) {
                    this.isStar = isStar;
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

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * Subject record held in EntityBean's mobileSubjecs list; parentId and subjectId are
         * separate ints and nothing here builds or checks a parent-child hierarchy from them.
         */
        public static class MobileSubjecsBean {
            private String createTime;
            private int parentId;
            /**
             * Stored only; no code in this class orders a list by this value.
             */
            private int sort;
            private int status;
            private int subjectId;
            private String subjectName;
            /**
             * Kept as free text with no fixed set of allowed values.
             */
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

        /**
         * Four-field record for the memberTypeList; imageUrl is stored as an unchecked string.
         */
        public static class MemberTypeListBean {
            private int id;
            private String imageUrl;
            private int status;
            private String title;

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * Defaults to 0 when never set, like every int status field in this document.
             */
            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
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
         * Teacher record used by EntityBean's own teacherList; it mirrors the class nested in
         * CourseListBean field for field but is not related to it by inheritance or conversion.
         */
        public static class TeacherListBean {
            private int id;
            private int isStar;
            private int sort;
            private int status;
            private int subjectId;
            /**
             * A string like the other time fields here; no parsing or format check happens on set
             * or get.
             */
            private String updateTime;

            public int getId() {
                return id;
            }

            public int getIsStar() {
                return isStar;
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

            public void setId(int id) {
                this.id = id;
            }

            public void setIsStar(int isStar) {
                this.isStar = isStar;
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
             * Last setter of the tree; as everywhere else, it only assigns the field, so an empty
             * or null string is stored without complaint.
             */
            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
