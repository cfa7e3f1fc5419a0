package evrerex.evrerex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购买时可用的优惠券 (handed to the coupon page under the "couponEntity" extra)
 */
public class CouponsBuyEntity implements Serializable {

    private List<?> entity;

    public List<?> getEntity() {
        return entity;
    }
}
