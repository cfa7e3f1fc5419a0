/*
 * Holds the reply for paying an order again: the transaction, the courses ordered with their
 * teachers, the user's account balance and a member sale id. Fields are private and have only
 * getters, so their values come solely from deserializing the reply, and each field name must
 * match its JSON key. Only the entity and its beans are Serializable, which lets the entity travel
 * in an Intent extra while the outer wrapper does not.
 */
package evrerex.evrerex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 重新支付订单返回结果 (webapp/order/repayInfo). The entity is handed to the purchase page under the
 * "aneworder" extra.
 */
public class AnewPayEntity {

    /**
     * Null when the reply has no "entity" key.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Every member type below implements Serializable as well, since serializing the entity would
     * fail on any field whose type does not.
     */
    public static class EntityBean implements Serializable {

        private TrxorderBean trxorder;
        /**
         * One entry per course in the order being paid.
         */
        private List<OrderListBean> orderList;
        private UserAccountBean userAccount;
        /**
         * Only the id is read from the member sale.
         */
        private MemberSaleBean memberSale;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        /** orderAmount : the amount to pay; sumMoney : the amount of a recharge */
        public static class TrxorderBean implements Serializable {

            private int orderId;
            private String orderNo;
            /**
             * Kept as double, like the other amounts, so values such as 99.5 keep their fraction.
             */
            private double orderAmount;
            private double sumMoney;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getSumMoney() {
                return sumMoney;
            }
        }

        public static class OrderListBean implements Serializable {

            private int courseId;
            private String courseTitle;
            private String courseLogo;
            private double currentPrice;
            /**
             * The names in this list are all that is kept of each teacher.
             */
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class UserAccountBean implements Serializable {

            /**
             * The user's account balance, as sent in the reply.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class MemberSaleBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
