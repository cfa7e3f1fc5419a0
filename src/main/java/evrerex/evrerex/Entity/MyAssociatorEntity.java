package evrerex.evrerex.Entity;

import java.util.List;

/**
 * 会员购买信息返回结果 (webapp/user/payassociator), and the rows of the membership list.
 */
public class MyAssociatorEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private MemberSaleBean memberSale;
        /** authTime : the date the membership is valid until */
        private String authTime;
        private UserAccountBean userAccount;
        /** the membership list (webapp/user/associatorList) */
        private List<OpenedMemberListBean> openedMemberList;
        private List<NoOpenedMemberListBean> noOpenedMemberList;

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public String getAuthTime() {
            return authTime;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<OpenedMemberListBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public List<NoOpenedMemberListBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        /** days : the length of the membership; price : the amount due */
        public static class MemberSaleBean {

            private int id;
            private int days;
            private double price;

            public int getId() {
                return id;
            }

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        /**
         * A membership the user has not opened. position is the sale picked in the dropdown, kept
         * on the client only.
         */
        public static class NoOpenedMemberListBean {

            private String imageUrlExpand;
            private String title;
            private String remarks;
            private List<MemberSaleListBean> memberSaleList;
            private int position;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getTitle() {
                return title;
            }

            public String getRemarks() {
                return remarks;
            }

            public List<MemberSaleListBean> getMemberSaleList() {
                return memberSaleList;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public static class MemberSaleListBean {

                private int id;
                private int days;
                private double price;
                private int position;

                public int getId() {
                    return id;
                }

                public int getDays() {
                    return days;
                }

                public double getPrice() {
                    return price;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }

        /**
         * An opened membership: the same row plus its end time. The adapter reads one list through
         * both types, so this one extends the other.
         */
        public static class OpenedMemberListBean extends NoOpenedMemberListBean {

            private String endTime;

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
