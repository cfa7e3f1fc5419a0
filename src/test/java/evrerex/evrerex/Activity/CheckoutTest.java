/*
 * Robolectric tests that drive BuyNowActivity against the test server. Each test logs in the demo
 * user and sets the balance with server.credit. It then opens a checkout from an intent built out
 * of the server's own course info, pays, and checks the shown amounts, the orders left in INIT
 * state, the balance and whether the course counts as bought. The helpers course, checkout and
 * buyCourse build that intent in that order, and buyCourse hands the screen over only once its
 * balance text is filled.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import evrerex.evrerex.Activity.MePage.MyOrderActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.wxapi.WXPayEntryActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Checkout (BuyNowActivity) of a course and a top-up: balance, Alipay, WeChat, coupons. */
public class CheckoutTest extends AppTest {

    /** The course as its details screen holds it (the buy_entity extra). */
    CoursePlayEntity.EntityBean course(int id) throws Exception {
        // Posts to front/couinfo as user 1 and maps the JSON through Gson into CoursePlayEntity,
        // so the entity passed on matches the details screen's own model.
        return new Gson().fromJson(post("front/couinfo", "courseId", "" + id, "userId", "1").toString(), CoursePlayEntity.class).getEntity();
    }

    Intent checkout(int id) throws Exception {
        // The entity goes in as Serializable under buy_entity, and type_pay COURSE picks the
        // course checkout; the top-up test sends ACCOUNT with no entity instead.
        return new Intent(RuntimeEnvironment.getApplication(), BuyNowActivity.class).putExtra("buy_entity", (Serializable) course(id)).putExtra("type_pay", "COURSE");
    }

    /** Checkout of a course, its balance shown. */
    BuyNowActivity buyCourse(int id) throws Exception {
        final BuyNowActivity a = open(BuyNowActivity.class, checkout(id));
        // The tests read tv_account straight after this, so without the wait they could read an
        // empty balance.
        waitFor("the balance", () -> text(a, R.id.tv_account).length() > 0);
        return a;
    }

    @Test
    public void balancePaysOnlyWhenItCoversThePriceElseAlipayLeavesTheOrderUnpaid() throws Exception {
        loginDemo();
        server.credit(1, 100);
        // Course 104 costs 129.0, more than the 100 balance, so this payment cannot come from the
        // balance.
        BuyNowActivity a = buyCourse(104);
        assertEquals("100.0", text(a, R.id.tv_account));
        assertEquals("129.0", text(a, R.id.tv_actual));
        // With the balance short, paying creates one INIT order whose payType is ALIPAY, and the
        // balance, the ownership and the open screen all stay as they were.
        pay(a, false);
        waitFor("the Alipay order", () -> orders("INIT").length() == 1);
        assertEquals("ALIPAY", orders("INIT").getJSONObject(0).getString("payType"));
        assertEquals(100, balance(), 0);
        assertFalse(bought(104));
        assertFalse(a.isFinishing());

        // The balance is now 100 + 50 = 150, which covers 129, so paying leaves 150 − 129 = 21 and
        // the course bought, and the unpaid Alipay order stays the only INIT one.
        server.credit(1, 50);
        final BuyNowActivity b = buyCourse(104);
        assertEquals("150.0", text(b, R.id.tv_account));
        pay(b, true);
        waitForFinish(b);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(21, balance(), 0.001);
        assertTrue(bought(104));
        assertEquals(1, orders("INIT").length());
    }

    @Test
    public void alipaySuccessCountsOnlyWhenTheServerSaysPaid() throws Exception {
        loginDemo();
        // Alipay is set to report success, yet the first payment only gets the toast that the
        // order is unpaid, because the server has not marked the order paid.
        PayTask.setPays(true);
        BuyNowActivity a = buyCourse(102);
        pay(a, false);
        waitFor("the server's word", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(bought(102));

        final BuyNowActivity b = buyCourse(102);
        pay(b, false);
        while (orders("INIT").length() < 2) Thread.sleep(10);
        assertTrue(server.markPaid(orders("INIT").getJSONObject(0).getString("orderNo")));
        waitForFinish(b);
        next(MyOrderActivity.class);
        assertTrue(bought(102));
    }

    @Test
    public void wechatPayAndItsResults() throws Exception {
        loginDemo();
        final BuyNowActivity a = buyCourse(102);
        // Choosing the WeChat row before paying makes the new order's payType WEIXIN instead of
        // ALIPAY.
        a.findViewById(R.id.wxpay_layout).performClick();
        pay(a, false);
        waitFor("the WeChat order", () -> orders("INIT").length() == 1);
        assertEquals("WEIXIN", orders("INIT").getJSONObject(0).getString("payType"));

        // The codes pair with the toasts by index: -2 shows that the payment was cancelled, -1
        // that it failed, and 0 shows no toast but opens MyOrderActivity; the entry activity
        // finishes in each case.
        int[] codes = {-2, -1, 0};
        String[] toasts = {"支付取消", "支付失败", null};
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            WXPayEntryActivity w = open(WXPayEntryActivity.class);
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            w.onResp(resp);
            assertTrue(w.isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (codes[i] == 0) next(MyOrderActivity.class);
        }
        waitForFinish(a);
        // After the results the checkout has finished, but the order is still INIT and the course
        // is not bought.
        assertEquals("WeChat's word alone pays nothing", 1, orders("INIT").length());
        assertFalse(bought(102));
    }

    @Test
    public void topUpRefusesLessThanFiveAndGoesToAlipayUnpaid() throws Exception {
        loginDemo();
        server.credit(1, 10);
        // Type ACCOUNT with no buy_entity opens the top-up form, whose typed amount is echoed in
        // tv_actual.
        final BuyNowActivity a = open(BuyNowActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyNowActivity.class).putExtra("type_pay", "ACCOUNT"));
        waitFor("the balance", () -> "10.0".equals(text(a, R.id.tv_account)));
        EditText amount = a.findViewById(R.id.et_account_pay);
        amount.setText("4");
        assertEquals("4", text(a, R.id.tv_actual));
        pay(a, false);
        // 4 is below the minimum of 5, so a toast refuses it and no order is made.
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        pay(a, false);
        waitFor("the top-up order", () -> orders("INIT").length() == 1);
        // 50 produces one INIT order with sumMoney 50, and the balance stays at 10 because the
        // order is unpaid.
        assertEquals(50, orders("INIT").getJSONObject(0).getDouble("sumMoney"), 0);
        assertEquals(10, balance(), 0);
    }

    @Test
    public void aCouponLowersThePricePaid() throws Exception {
        loginDemo();
        server.credit(1, 200);
        BuyNowActivity cheap = buyCourse(102);
        // The click is repeated inside the wait until course 102, priced 99, answers that it has
        // no usable coupon.
        waitFor("no coupon for 99", () -> {
            cheap.findViewById(R.id.rl_favorable).performClick();
            return "此课程没有可用的优惠券".equals(ShadowToast.getTextOfLatestToast());
        });

        final BuyNowActivity a = buyCourse(104);
        final ShadowActivity sa = shadowOf(a);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The click is repeated until an activity for result has started; the one-element array
        // lets the lambda hand that intent out.
        waitFor("the coupon list", () -> {
            a.findViewById(R.id.rl_favorable).performClick();
            return (started[0] = sa.getNextStartedActivityForResult()) != null;
        });
        UseCouponActivity use = open(UseCouponActivity.class, started[0].intent);
        ListView list = use.findViewById(R.id.lv_coupon);
        // Course 104 has exactly one usable coupon, and tapping it finishes the list with
        // couponCode CPN20OFF in the result.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(use.isFinishing());
        Intent result = shadowOf(use).getResultIntent();
        assertEquals("CPN20OFF", result.getStringExtra("couponCode"));
        // The result is fed back to the checkout as the system would deliver it.
        sa.receiveResult(started[0].intent, shadowOf(use).getResultCode(), result);
        // 129 − 20 = 109, now shown with two decimals.
        waitFor("the new price", () -> "109.00".equals(text(a, R.id.tv_actual)));
        pay(a, true);
        waitForFinish(a);
        // Paying from the 200 balance leaves 200 − 109 = 91.
        assertEquals(91, balance(), 0.001);
        // Two coupons are now listed under status 2.
        JSONArray used = post("myCouPon", "userId", "1", "status", "2").getJSONObject("entity").getJSONArray("couponList");
        assertEquals(2, used.length());
    }

    @Test
    public void checkoutLeftBeforeTheBalanceAnswersIsQuiet() throws Exception {
        loginDemo();
        // The checkout is created and destroyed before its balance request answers; the test
        // passes if the late answer throws nothing.
        Robolectric.buildActivity(BuyNowActivity.class, checkout(102)).create().destroy();
        idle();
    }
}
