/*
 * Holds a message-summary response: a wrapper with entity, message and success, whose entity
 * carries one page record and a list of letter rows. Each getter returns its stored field itself
 * and each setter stores its argument unchanged, so lists are shared by reference and nothing is
 * validated or derived. A reader goes getEntity, then getPage for paging and getQueryLetterList
 * for the rows, each row exposing counts, ids, a type number and raw date-time strings.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * 消息处理
 */

public class MeMessageEntity {

    /**
     * entity : {"page":{"pageSize":20,"totalPageSize":1,"currentPage":1,"totalResultSize":5,"last":true,"first":true},"queryLetterList":[{"addTime":"2017-06-23 19:56:19","systemNum":0,"content":"你有新的好友申请了","cusId":43,"groupNum":0,"showname":"好友请求","receivingCusId":0,"friNum":2,"unReadNum":-1,"status":0,"id":1,"letterNum":0,"type":3,"updateTime":"2017-07-07 10:40:59"},{"addTime":"2017-06-23 19:56:19","systemNum":22,"content":"欢迎进入！","cusId":-1,"groupNum":0,"showname":"系统消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":2,"letterNum":11,"type":1,"updateTime":"2017-07-07 11:08:44"},{"addTime":"2017-06-23 19:56:20","systemNum":0,"content":"您有新的群聊消息","cusId":-1,"groupNum":0,"showname":"群组消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":3,"letterNum":0,"type":4,"updateTime":"2017-07-07 10:32:56"},{"addTime":"2017-06-23 19:56:20","systemNum":5,"content":"恭喜您购买成功！","cusId":45,"groupNum":0,"showname":"校园资讯","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":4,"letterNum":65,"type":5,"updateTime":"2017-07-07 12:16:39"},{"addTime":"2017-06-23 19:56:20","systemNum":0,"content":"快去寻找和筛选心仪的房间吧！","cusId":-1,"groupNum":0,"showname":"兼职消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":5,"letterNum":39,"type":6,"updateTime":"2017-07-05 17:44:01"}]}
     * message : success!
     * success : true
     */

    private EntityBean entity;
    /**
     * Free text kept as given; null until set.
     */
    private String message;
    /**
     * Primitive boolean, so an unset value reads as false, the same as an explicit false.
     */
    private boolean success;

    /**
     * Returns the stored EntityBean itself, or null until setEntity runs; changes through it are
     * shared by all holders.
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
     * Replaces the whole body at once and accepts null.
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
     * Same simple names as the body types of MeCourseEntity but distinct types, so the two
     * EntityBean or PageBean classes are not interchangeable. The sample has 5 rows with
     * totalResultSize 5, but no code here ties the list length to the page record.
     */
    public static class EntityBean {
        /**
         * page : {"pageSize":20,"totalPageSize":1,"currentPage":1,"totalResultSize":5,"last":true,"first":true}
         * queryLetterList : [{"addTime":"2017-06-23 19:56:19","systemNum":0,"content":"你有新的好友申请了","cusId":43,"groupNum":0,"showname":"好友请求","receivingCusId":0,"friNum":2,"unReadNum":-1,"status":0,"id":1,"letterNum":0,"type":3,"updateTime":"2017-07-07 10:40:59"},{"addTime":"2017-06-23 19:56:19","systemNum":22,"content":"欢迎进入！","cusId":-1,"groupNum":0,"showname":"系统消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":2,"letterNum":11,"type":1,"updateTime":"2017-07-07 11:08:44"},{"addTime":"2017-06-23 19:56:20","systemNum":0,"content":"您有新的群聊消息","cusId":-1,"groupNum":0,"showname":"群组消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":3,"letterNum":0,"type":4,"updateTime":"2017-07-07 10:32:56"},{"addTime":"2017-06-23 19:56:20","systemNum":5,"content":"恭喜您购买成功！","cusId":45,"groupNum":0,"showname":"校园资讯","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":4,"letterNum":65,"type":5,"updateTime":"2017-07-07 12:16:39"},{"addTime":"2017-06-23 19:56:20","systemNum":0,"content":"快去寻找和筛选心仪的房间吧！","cusId":-1,"groupNum":0,"showname":"兼职消息","receivingCusId":0,"friNum":0,"unReadNum":-1,"status":0,"id":5,"letterNum":39,"type":6,"updateTime":"2017-07-05 17:44:01"}]
         */

        private PageBean page;
        /**
         * One entry per letter row, in the order given; nothing here sorts or deduplicates them.
         */
        private List<QueryLetterListBean> queryLetterList;

        public PageBean getPage() {
            return page;
        }

        /**
         * Returns the live list, not a copy, or null if unset; iterate only after a null check.
         */
        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Stores the caller's list by reference, so the caller's later edits show through the
         * getter.
         */
        public void setQueryLetterList(List<QueryLetterListBean> queryLetterList) {
            this.queryLetterList = queryLetterList;
        }

        /**
         * Six paging values kept as given; 5 results at 20 per page fit in totalPageSize 1, so
         * currentPage 1 is both first and last in the sample, yet each flag is set on its own.
         */
        public static class PageBean {
            /**
             * pageSize : 20
             * totalPageSize : 1
             * currentPage : 1
             * totalResultSize : 5
             * last : true
             * first : true
             */

            private int pageSize;
            private int totalPageSize;
            private int currentPage;
            private int totalResultSize;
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
         * One letter row; in the sample every row has a different id and type, and nothing in this
         * class maps type numbers to meanings.
         */
        public static class QueryLetterListBean {
            /**
             * addTime : 2017-06-23 19:56:19
             * systemNum : 0
             * content : 你有新的好友申请了
             * cusId : 43
             * groupNum : 0
             * showname : 好友请求
             * receivingCusId : 0
             * friNum : 2
             * unReadNum : -1
             * status : 0
             * id : 1
             * letterNum : 0
             * type : 3
             * updateTime : 2017-07-07 10:40:59
             */

            private String addTime;
            /**
             * Counters such as systemNum, friNum and letterNum are independent ints; nothing sums
             * them or checks them against unReadNum.
             */
            private int systemNum;
            private String content;
            /**
             * Can be negative, as the sample's -1 values show, so code that looks rows up by cusId
             * must allow values below zero.
             */
            private int cusId;
            private int groupNum;
            private String showname;
            private int receivingCusId;
            private int friNum;
            /**
             * Every sample row carries -1 here, so code that displays or adds this value must
             * handle numbers below zero.
             */
            private int unReadNum;
            private int status;
            private int id;
            private int letterNum;
            /**
             * Primitive int, so an unset type reads as 0, a value none of the sample rows use.
             */
            private int type;
            /**
             * Raw date-time string; ordering rows by time requires the caller to parse it.
             */
            private String updateTime;

            public String getAddTime() {
                return addTime;
            }

            public int getSystemNum() {
                return systemNum;
            }

            public String getContent() {
                return content;
            }

            public int getCusId() {
                return cusId;
            }

            public int getGroupNum() {
                return groupNum;
            }

            public String getShowname() {
                return showname;
            }

            public int getReceivingCusId() {
                return receivingCusId;
            }

            public int getFriNum() {
                return friNum;
            }

            public int getUnReadNum() {
                return unReadNum;
            }

            public int getStatus() {
                return status;
            }

            public int getId() {
                return id;
            }

            public int getLetterNum() {
                return letterNum;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setSystemNum(int systemNum) {
                this.systemNum = systemNum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCusId(int cusId) {
                this.cusId = cusId;
            }

            public void setGroupNum(int groupNum) {
                this.groupNum = groupNum;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }

            public void setReceivingCusId(int receivingCusId) {
                this.receivingCusId = receivingCusId;
            }

            public void setFriNum(int friNum) {
                this.friNum = friNum;
            }

            public void setUnReadNum(int unReadNum) {
                this.unReadNum = unReadNum;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLetterNum(int letterNum) {
                this.letterNum = letterNum;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Stores the string as given without a format check, so a malformed value only
             * surfaces when a caller parses it.
             */
            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
