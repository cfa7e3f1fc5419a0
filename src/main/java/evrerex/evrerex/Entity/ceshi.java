/*
 * Plain data holder for a reply made of a message, a success flag and a nested EntityBean of ten
 * string fields. Every getter returns its field as stored, and every setter overwrites it with no
 * checks or conversion.
 */
package evrerex.evrerex.Entity;

public class ceshi {

    /**
     * The fields start as null, null and false until their setters run, and nothing here validates
     * them.
     */
    private String message;
    private EntityBean entity;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * This is a static nested class, so instances can be made without an enclosing ceshi object,
     * for example by a reflection-based JSON mapper such as Gson.
     */
    public static class EntityBean {

        /**
         * The field names mix snake_case (room_id, student_code) with camelCase, and the accessors
         * keep them as written, e.g. getRoom_id. A mapper that matches keys by field name needs
         * the same spelling in the data.
         */
        private String room_id;
        private String url;
        private String userType;
        private String userNumber;
        private String student_code;
        private String userName;
        private String videotype;
        private String type;
        private String userAvatar;
        /**
         * Like the other nine fields, this is held as a String with no format enforced.
         */
        private String sign;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public String getStudent_code() {
            return student_code;
        }

        public void setStudent_code(String student_code) {
            this.student_code = student_code;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
