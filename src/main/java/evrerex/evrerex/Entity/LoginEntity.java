/*
 * Holds the result of a login as plain mutable beans. A top-level success flag and message wrap an
 * EntityBean, which carries the account's fields, a nested UserBean and a list of profile entries.
 * No method computes or checks anything: each getter returns exactly what the matching setter last
 * stored, and a field that was never set keeps its Java default (0, 0L, false or null). Nested
 * beans are reached only through references, so a caller walking from entity to user to
 * userProfileList must test each step for null. The two UserProfileListBean classes have the same
 * fields but are separate types.
 */
package evrerex.evrerex.Entity;

import java.util.List;

/**
 *
 *用户登录返回结果
 */

public class LoginEntity {

    /**
     * Stays null until setEntity is called. The getter hands back this same reference, so changes
     * made through it are seen by every holder of this LoginEntity.
     */
    private EntityBean entity;
    /**
     * Holds whatever text was set, or null if nothing was set; no default message is supplied
     * here.
     */
    private String message;
    /**
     * This is a primitive boolean, so an unset result reads as false rather than null. A caller
     * cannot tell "never set" apart from an explicit failure.
     */
    private boolean success;

    /**
     * Callers chaining getEntity().getUser() get a NullPointerException when the entity was never
     * set, so test this result first.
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
     * This is a static nested class, so it can be built without a LoginEntity instance. It keeps
     * its own copy of fields that UserBean also declares, and nothing keeps the two in step. For
     * example, calling setUserId(5) here leaves user.getUserId() at whatever value it already had.
     */
    public static class EntityBean {

        /**
         * Every int field in this bean defaults to 0. A zero age, area, city or province therefore
         * cannot be told apart from a value that was never set.
         */
        private int age;
        /**
         * area, city and province are held only as numbers. Turning them into names would need a
         * lookup that this class does not do.
         */
        private int area;
        private int city;
        /**
         * Kept as text exactly as given; nothing here parses or orders it, unlike the numeric
         * loginTimeStamp.
         */
        private String createTime;
        private String displayName;
        private String email;
        /**
         * A String, so leading zeros and non-digit characters are kept as given. A numeric type
         * would drop the zeros or fail to hold the characters.
         */
        private String idCardNo;
        /**
         * Stored as given; nothing here checks its format or whether it is unique.
         */
        private String invitationCode;
        /**
         * Held as a String while isavalible is an int, so the two flags cannot be tested the same
         * way. UserBean has no isBinding field at all.
         */
        private String isBinding;
        private int isavalible;
        /**
         * Text, like createTime; it is not derived from loginTimeStamp and can disagree with it.
         */
        private String lastSystemTime;
        /**
         * A millisecond time, so a long, as in UserBean.
         */
        private long loginTimeStamp;
        /**
         * Text rather than a number, for the same reason as idCardNo: a leading zero would be lost
         * in a numeric type.
         */
        private String mobile;
        /**
         * msgNum and sysMsgNum are separate counts; nothing here adds them together or keeps
         * either one from going negative.
         */
        private int msgNum;
        private String password;
        private String picImg;
        private int province;
        private String realName;
        private String registerFrom;
        private String school;
        /**
         * No range is enforced; any int the setter receives is kept.
         */
        private int sex;
        /**
         * userName, displayName, showName and realName are four independent strings, and none of
         * them falls back to another when it is null.
         */
        private String showName;
        private String subject;
        private int sysMsgNum;
        /**
         * A separate UserBean whose fields overlap this bean's. It may be null even when every
         * other field here is filled.
         */
        private UserBean user;
        private int userId;
        private String userName;
        private String userProfileAvatar;
        /**
         * userProfileId, userProfileName and userProfileAvatar describe one profile alongside the
         * list below. Nothing checks that userProfileId matches an id in userProfileList.
         */
        private int userProfileId;
        private String userProfileName;
        /**
         * Typed with the UserProfileListBean nested directly in EntityBean, not with UserBean's
         * class of the same name. A list from user.getUserProfileList() therefore cannot be
         * assigned here without copying each element.
         */
        private List<UserProfileListBean> userProfileList;

        public int getAge() {
            return age;
        }

        public int getArea() {
            return area;
        }

        public int getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getEmail() {
            return email;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getIsavalible() {
            return isavalible;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public long getLoginTimeStamp() {
            return loginTimeStamp;
        }

        public String getMobile() {
            return mobile;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public String getPassword() {
            return password;
        }

        public String getPicImg() {
            return picImg;
        }

        public int getProvince() {
            return province;
        }

        public String getRealName() {
            return realName;
        }

        public String getRegisterFrom() {
            return registerFrom;
        }

        public String getSchool() {
            return school;
        }

        public int getSex() {
            return sex;
        }

        public String getShowName() {
            return showName;
        }

        public String getSubject() {
            return subject;
        }

        public int getSysMsgNum() {
            return sysMsgNum;
        }

        public UserBean getUser() {
            return user;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * bean's contents. It returns null if the list was never set.
         */
        public List<UserProfileListBean> getUserProfileList() {
            return userProfileList;
        }

        public String getUserProfileName() {
            return userProfileName;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setIsBinding(String isBinding) {
            this.isBinding = isBinding;
        }

        public void setIsavalible(int isavalible) {
            this.isavalible = isavalible;
        }

        public void setLastSystemTime(String lastSystemTime) {
            this.lastSystemTime = lastSystemTime;
        }

        public void setLoginTimeStamp(long loginTimeStamp) {
            this.loginTimeStamp = loginTimeStamp;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMsgNum(int msgNum) {
            this.msgNum = msgNum;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPicImg(String picImg) {
            this.picImg = picImg;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRegisterFrom(String registerFrom) {
            this.registerFrom = registerFrom;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSysMsgNum(int sysMsgNum) {
            this.sysMsgNum = sysMsgNum;
        }

        /**
         * Stores the reference, so later changes to that UserBean also show up through getUser.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserProfileAvatar(String userProfileAvatar) {
            this.userProfileAvatar = userProfileAvatar;
        }

        public void setUserProfileId(int userProfileId) {
            this.userProfileId = userProfileId;
        }

        /**
         * Keeps the caller's list rather than a copy, so the caller and this bean share one list
         * from then on.
         */
        public void setUserProfileList(List<UserProfileListBean> userProfileList) {
            this.userProfileList = userProfileList;
        }

        public void setUserProfileName(String userProfileName) {
            this.userProfileName = userProfileName;
        }

        /**
         * One profile entry. userid links it to a user by number and id is its own key, but
         * neither is checked against EntityBean's userId or userProfileId.
         */
        public static class UserProfileListBean {

            private String avatar;
            private int id;
            private String name;
            /**
             * profiledate and profiletype are kept as text, so setting them does no date or type
             * validation.
             */
            private String profiledate;
            private String profiletype;
            private int userid;
            /**
             * Free text; nothing here ties its content to profiletype.
             */
            private String value;

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProfiledate() {
                return profiledate;
            }

            public String getProfiletype() {
                return profiletype;
            }

            public int getUserid() {
                return userid;
            }

            public String getValue() {
                return value;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProfiledate(String profiledate) {
                this.profiledate = profiledate;
            }

            public void setProfiletype(String profiletype) {
                this.profiletype = profiletype;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Declares most of EntityBean's fields but lacks isBinding, user, userProfileAvatar,
         * userProfileId and userProfileName. Code that copies from EntityBean into a UserBean must
         * drop those five.
         */
        public static class UserBean {

            /**
             * The ints here also default to 0 when unset, independently of the values in the
             * enclosing EntityBean.
             */
            private int age;
            private int area;
            private int city;
            private String createTime;
            private String displayName;
            private String email;
            private String idCardNo;
            private String invitationCode;
            /**
             * Stored as an int with no range check, mirroring EntityBean's field of the same name
             * but holding its own value.
             */
            private int isavalible;
            private String lastSystemTime;
            private long loginTimeStamp;
            private String mobile;
            private int msgNum;
            private String password;
            private String picImg;
            private int province;
            private String realName;
            private String registerFrom;
            private String school;
            private int sex;
            private String showName;
            private String subject;
            private int sysMsgNum;
            private int userId;
            private String userName;
            /**
             * Typed with UserBean.UserProfileListBean, which is a different class from
             * EntityBean.UserProfileListBean even though both declare the same seven fields.
             */
            private List<UserProfileListBean> userProfileList;

            public int getAge() {
                return age;
            }

            public int getArea() {
                return area;
            }

            public int getCity() {
                return city;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEmail() {
                return email;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public String getInvitationCode() {
                return invitationCode;
            }

            public int getIsavalible() {
                return isavalible;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }

            public long getLoginTimeStamp() {
                return loginTimeStamp;
            }

            public String getMobile() {
                return mobile;
            }

            public int getMsgNum() {
                return msgNum;
            }

            public String getPassword() {
                return password;
            }

            public String getPicImg() {
                return picImg;
            }

            public int getProvince() {
                return province;
            }

            public String getRealName() {
                return realName;
            }

            public String getRegisterFrom() {
                return registerFrom;
            }

            public String getSchool() {
                return school;
            }

            public int getSex() {
                return sex;
            }

            public String getShowName() {
                return showName;
            }

            public String getSubject() {
                return subject;
            }

            public int getSysMsgNum() {
                return sysMsgNum;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public List<UserProfileListBean> getUserProfileList() {
                return userProfileList;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public void setLastSystemTime(String lastSystemTime) {
                this.lastSystemTime = lastSystemTime;
            }

            public void setLoginTimeStamp(long loginTimeStamp) {
                this.loginTimeStamp = loginTimeStamp;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMsgNum(int msgNum) {
                this.msgNum = msgNum;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRegisterFrom(String registerFrom) {
                this.registerFrom = registerFrom;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSysMsgNum(int sysMsgNum) {
                this.sysMsgNum = sysMsgNum;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Keeps the given list reference, so the caller and this bean share one list.
             */
            public void setUserProfileList(List<UserProfileListBean> userProfileList) {
                this.userProfileList = userProfileList;
            }

            /**
             * Field for field, this matches EntityBean.UserProfileListBean, but a change to one
             * class's fields does not carry over to the other, so both must be edited to stay
             * alike.
             */
            public static class UserProfileListBean {

                private String avatar;
                /**
                 * The entry's own key, separate from userid; the two ints are stored
                 * independently.
                 */
                private int id;
                private String name;
                private String profiledate;
                private String profiletype;
                private int userid;
                private String value;

                public String getAvatar() {
                    return avatar;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getProfiledate() {
                    return profiledate;
                }

                public String getProfiletype() {
                    return profiletype;
                }

                public int getUserid() {
                    return userid;
                }

                public String getValue() {
                    return value;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProfiledate(String profiledate) {
                    this.profiledate = profiledate;
                }

                public void setProfiletype(String profiletype) {
                    this.profiletype = profiletype;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
