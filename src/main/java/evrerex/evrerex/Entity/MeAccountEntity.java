/*
 * Holds an account-summary response as mutable beans. A success flag and message wrap an
 * EntityBean that groups paging data, one UserAccountBean with the account's amounts, and a list
 * of AccListBean history rows. Each getter returns what its setter last stored; nothing is
 * derived, rounded or checked, and unset fields keep Java defaults (0, 0.0, false, null). Callers
 * reach the amounts through getEntity().getUserAccount(), so each link needs a null check when a
 * response lacks it.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * 账户总额信息
 */

public class MeAccountEntity {

    private EntityBean entity;
    private String message;
    /**
     * A primitive boolean, so it reads false until setSuccess(true) is called.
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

    /**
     * Its three members are independent. accList is not filtered or sized by page, so its length
     * need not equal pageSize.
     */
    public static class EntityBean {

        private PageBean page;
        private UserAccountBean userAccount;
        /**
         * Holds the caller's list reference as is; it is null if never set.
         */
        private List<AccListBean> accList;

        public PageBean getPage() {
            return page;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<AccListBean> getAccList() {
            return accList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setUserAccount(UserAccountBean userAccount) {
            this.userAccount = userAccount;
        }

        /**
         * Stores the list itself rather than a copy, so later changes by the caller are visible
         * through getAccList.
         */
        public void setAccList(List<AccListBean> accList) {
            this.accList = accList;
        }

        /**
         * first and last are stored flags, not worked out from currentPage and totalPageSize. For
         * example, with currentPage 3 and totalPageSize 3, isLast still returns false unless
         * setLast(true) was called.
         */
        public static class PageBean {

            private int currentPage;
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            /**
             * No check ties this to pageSize or totalPageSize; all three are simply stored ints.
             */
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

        /**
         * balance is not computed from cashAmount, vmAmount, backAmount or forzenAmount. Each is a
         * separate double, kept exactly as set.
         */
        public static class UserAccountBean {

            /**
             * Text, not an enum, so any string is accepted and comparisons must match it exactly.
             */
            private String accountStatus;
            private double backAmount;
            private double balance;
            private double cashAmount;
            private String createTime;
            /**
             * Stored on its own; nothing here subtracts it from balance or adds it back.
             */
            private double forzenAmount;
            private int id;
            private String lastUpdateTime;
            private int userId;
            /**
             * A plain int that is stored and returned as given; nothing here increments it or
             * compares it on update.
             */
            private int version;
            private double vmAmount;

            public String getAccountStatus() {
                return accountStatus;
            }

            public double getBackAmount() {
                return backAmount;
            }

            public double getBalance() {
                return balance;
            }

            public double getCashAmount() {
                return cashAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getForzenAmount() {
                return forzenAmount;
            }

            public int getId() {
                return id;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public int getUserId() {
                return userId;
            }

            public int getVersion() {
                return version;
            }

            public double getVmAmount() {
                return vmAmount;
            }

            public void setAccountStatus(String accountStatus) {
                this.accountStatus = accountStatus;
            }

            public void setBackAmount(double backAmount) {
                this.backAmount = backAmount;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setCashAmount(double cashAmount) {
                this.cashAmount = cashAmount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setForzenAmount(double forzenAmount) {
                this.forzenAmount = forzenAmount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setVmAmount(double vmAmount) {
                this.vmAmount = vmAmount;
            }
        }

        /**
         * One history row. Its balance, cashAmount, vmAmount and backAmount are the row's own
         * values and are not linked to UserAccountBean's fields of the same names.
         */
        public static class AccListBean {

            private String actHistoryType;
            private double backAmount;
            private double balance;
            private String bizType;
            private double cashAmount;
            private String createTime;
            private String description;
            /**
             * A second text form of the time, held apart from createTime; setting one does not
             * update the other.
             */
            private String formateCreateTime;
            private int id;
            /**
             * An int flag with no range check; any value, including 0 from an unset field, is
             * stored as given.
             */
            private int isDisplay;
            private int otherId;
            private String requestId;
            /**
             * Not added to balance or checked against it here; the row's balance is whatever was
             * set.
             */
            private double trxAmount;
            /**
             * trxorderId and otherId refer to other records only by number; nothing here looks
             * them up.
             */
            private int trxorderId;
            private int userId;
            private double vmAmount;

            public String getActHistoryType() {
                return actHistoryType;
            }

            public double getBackAmount() {
                return backAmount;
            }

            public double getBalance() {
                return balance;
            }

            public String getBizType() {
                return bizType;
            }

            public double getCashAmount() {
                return cashAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }

            public int getId() {
                return id;
            }

            public int getIsDisplay() {
                return isDisplay;
            }

            public int getOtherId() {
                return otherId;
            }

            public String getRequestId() {
                return requestId;
            }

            public double getTrxAmount() {
                return trxAmount;
            }

            public int getTrxorderId() {
                return trxorderId;
            }

            public int getUserId() {
                return userId;
            }

            public double getVmAmount() {
                return vmAmount;
            }

            public void setActHistoryType(String actHistoryType) {
                this.actHistoryType = actHistoryType;
            }

            public void setBackAmount(double backAmount) {
                this.backAmount = backAmount;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setBizType(String bizType) {
                this.bizType = bizType;
            }

            public void setCashAmount(double cashAmount) {
                this.cashAmount = cashAmount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFormateCreateTime(String formateCreateTime) {
                this.formateCreateTime = formateCreateTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDisplay(int isDisplay) {
                this.isDisplay = isDisplay;
            }

            public void setOtherId(int otherId) {
                this.otherId = otherId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public void setTrxAmount(double trxAmount) {
                this.trxAmount = trxAmount;
            }

            public void setTrxorderId(int trxorderId) {
                this.trxorderId = trxorderId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setVmAmount(double vmAmount) {
                this.vmAmount = vmAmount;
            }
        }
    }
}
