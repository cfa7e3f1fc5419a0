/*
 * Holds one page of course comments from queryCommon: the total number of pages and the comments
 * on this page. There are only getters, so values come from deserializing the reply, and each
 * field name must match a JSON key.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 * 课程评论返回结果 (webapp/ajax/queryCommon)
 */
public class CourseCommentsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * totalPageSize lets a caller know when it has loaded the last page.
         */
        private PageBean page;
        /**
         * Null if the reply has no commentList key.
         */
        private List<CommentListBean> commentList;

        public PageBean getPage() {
            return page;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CommentListBean {

            /** picImg : the avatar path, relative to the server root */
            private String picImg;
            /**
             * Shown together with the avatar as the author of the comment.
             */
            private String userName;
            private String content;
            /**
             * Kept as the string the server sends; it is not parsed into a date.
             */
            private String addTime;

            public String getPicImg() {
                return picImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
