package evrerex.evrerex.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 购买时可用的优惠券 (handed to the coupon page under the "couponEntity" extra): the couponList of
 * webapp/myCouPon (status 1).
 */
public class CouponsBuyEntity implements Serializable {

    @SerializedName("couponList")
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String couponCode;
        private String title;
        private double amount;
        /** limitAmount : the least price the coupon applies to */
        private double limitAmount;

        public String getCouponCode() {
            return couponCode;
        }

        public String getTitle() {
            return title;
        }

        public double getAmount() {
            return amount;
        }

        public double getLimitAmount() {
            return limitAmount;
        }
    }
}
