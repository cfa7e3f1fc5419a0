/*
 * Holds a coupon-list response. A success flag and message wrap an EntityBean with paging data, a
 * status code, three counts and a list of CouponListBean rows. Each getter returns what its setter
 * last stored, and fields never set keep Java defaults; nothing counts, sorts or filters the
 * coupons. Its PageBean is a separate type from the class of the same name in MeAccountEntity, so
 * an instance of one cannot be assigned to the other.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 *优惠券返回结果
 */

public class MeCouPonsEntity {

    private EntityBean entity;
    private String message;
    /**
     * A primitive boolean, so an unset result reads as false.
     */
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class EntityBean {

        private PageBean page;
        /**
         * This is the bean's own int and is separate from each coupon's status field; setting one
         * leaves the others unchanged.
         */
        private int status;
        /**
         * hasUserdSum, noUserdSum and overdue are stored counts, not tallies of couponList. For
         * example, a list of 5 rows can sit beside counts of 0 if the counts were never set.
         */
        private int hasUserdSum;
        private int noUserdSum;
        private int overdue;
        /**
         * Null until set; callers iterating over it should check for null first.
         */
        private List<CouponListBean> couponList;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        /**
         * Keeps the given list reference rather than a copy, so the caller and this bean share one
         * list.
         */
        public void setCouponList(List<CouponListBean> couponList){
           this.couponList=couponList;
        }

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public void setHasUserdSum(int hasUserdSum) {
            this.hasUserdSum = hasUserdSum;
        }

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public void setNoUserdSum(int noUserdSum) {
            this.noUserdSum = noUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        /**
         * Same shape as the paging bean in MeAccountEntity: first and last are stored flags, not
         * derived from currentPage and totalPageSize.
         */
        public static class PageBean {

            private int currentPage;
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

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

        public static class CouponListBean {

            /**
             * amount and limitAmount are separate doubles; nothing here compares one with the
             * other.
             */
            private double amount;
            private String couponCode;
            private int couponId;
            private String createTime;
            /**
             * startTime and endTime are text, so testing a coupon's dates means parsing them
             * first; this bean does no date work.
             */
            private String endTime;
            private int id;
            private double limitAmount;
            private String optuserName;
            /**
             * A String, while status is an int, so the two are read and compared in different
             * ways.
             */
            private String remindStatus;
            private String requestId;
            private String startTime;
            private int status;
            private String title;
            /**
             * Refers to another record only by number; it defaults to 0 when unset.
             */
            private int trxorderId;
            /**
             * type and useType are ints with no range check; any value the setter receives is
             * kept.
             */
            private int type;
            private int useType;
            private int userId;

            public double getAmount() {
                return amount;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getOptuserName() {
                return optuserName;
            }

            public String getRemindStatus() {
                return remindStatus;
            }

            public String getRequestId() {
                return requestId;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public int getTrxorderId() {
                return trxorderId;
            }

            public int getType() {
                return type;
            }

            public int getUseType() {
                return useType;
            }

            public int getUserId() {
                return userId;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLimitAmount(double limitAmount) {
                this.limitAmount = limitAmount;
            }

            public void setOptuserName(String optuserName) {
                this.optuserName = optuserName;
            }

            public void setRemindStatus(String remindStatus) {
                this.remindStatus = remindStatus;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTrxorderId(int trxorderId) {
                this.trxorderId = trxorderId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
