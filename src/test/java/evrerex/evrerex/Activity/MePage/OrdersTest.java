/*
 * Drives the orders screen's three tabs, all, paid and unpaid, each a fragment with its own paged
 * list, against the test server. Tests place orders through the server, select a tab with tab and
 * wait on its rows, then pay again, cancel, pull, or leave the screen. Hooks.down takes the
 * order-list route off the server, to check that a failed pull shows the network toast and can be
 * repeated. Cancels are checked to reload the tabs from their first page.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.KpointDetailsActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.AnewPayEntity;
import evrerex.evrerex.Fragment.Order.OrderAllFragment;
import evrerex.evrerex.Fragment.Order.OrderCompleteFragment;
import evrerex.evrerex.Fragment.Order.OrderWaitPayFragment;
import evrerex.evrerex.R;
import evrerex.server.Hooks;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** My orders (jobs 60-63): the three tabs, an unpaid order cancelled or paid again, a row opening its course. */
public class OrdersTest extends AppTest {

    /** The list of the tab that shows the fragment of this class, once the user picked that tab. */
    static ListView tab(MyOrderActivity a, Class<? extends Fragment> c, int i) {
        ((TabLayout) a.findViewById(R.id.order_tablayout)).getTabAt(i).select();
        // The fragment is found by its class rather than by index; if it is missing, the assertion
        // error names the class.
        Fragment f = fragment(a, c);
        if (f == null) throw new AssertionError(c.getName());
        return view(f, R.id.lv_me_message);
    }

    /** The order's first course row. */
    static View course(View order) {
        return row((ListView) order.findViewById(R.id.listView), 0);
    }

    @Test
    public void theTabsListTheirOrdersAndARowOpensItsCourse() throws Exception {
        loginDemo();
        // One paid order and one unpaid order: the all tab lists 2, and the paid and unpaid tabs
        // list 1 each.
        buy(102, 99);
        order(201, "");
        MyOrderActivity a = open(MyOrderActivity.class);
        ListView all = tab(a, OrderAllFragment.class, 0);
        waitFor("all orders", () -> rows(all) == 2);
        ListView done = tab(a, OrderCompleteFragment.class, 1);
        waitFor("the paid order", () -> rows(done) == 1);
        assertEquals("支付完成", text(row(done, 0), R.id.tv_order_pay));
        assertEquals("Java 进阶", text(course(row(done, 0)), R.id.tv_order_title));
        course(row(done, 0)).findViewById(R.id.rl_course_live).performClick();
        assertEquals("102", next(CourseDetailsActivity.class).getStringExtra("key_free"));

        ListView waiting = tab(a, OrderWaitPayFragment.class, 2);
        waitFor("the unpaid order", () -> rows(waiting) == 1);
        course(row(waiting, 0)).findViewById(R.id.rl_course_live).performClick();
        // 201 is a package, and its row opens KpointDetailsActivity instead of course details.
        assertEquals("201", next(KpointDetailsActivity.class).getStringExtra("key_free"));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainThroughCheckoutOrCancelled() throws Exception {
        loginDemo();
        order(102, "");
        order(103, "");
        ListView waiting = tab(open(MyOrderActivity.class), OrderWaitPayFragment.class, 2);
        waitFor("two unpaid orders", () -> rows(waiting) == 2);
        // Rows come newest first, so row 0 is the order for 103.
        row(waiting, 0).findViewById(R.id.bt_order_pay).performClick();
        Intent checkout = waitForNext();
        assertEquals(BuyNowActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("anew", checkout.getStringExtra("anew"));
        assertEquals("COURSE", checkout.getStringExtra("type_pay"));
        // The whole order travels serialized under aneworder, with checkout marked anew.
        AnewPayEntity.EntityBean order = (AnewPayEntity.EntityBean) checkout.getSerializableExtra("aneworder");
        assertEquals(103, order.getOrderList().get(0).getCourseId());

        row(waiting, 0).findViewById(R.id.bt_order_cancel).performClick();
        waitFor("the order cancelled", () -> rows(waiting) == 1);
        // The server now holds one cancelled order and one still-initial order.
        assertEquals(1, orders("CANCEL").length());
        assertEquals(1, orders("INIT").length());
    }

    /** With the order list off the server, a pull (down dy > 0, up < 0) tells the user; once it is back, the same pull brings n rows. */
    void failThenPull(ListView list, int dy, int n) throws Exception {
        // The toast is reset so that only this pull's failure can satisfy the wait.
        Runnable up = Hooks.down(server, "myOrderList");
        ShadowToast.reset();
        pullList(list, dy);
        waitForToast("网络有点不给力");
        up.run();
        pullList(list, dy);
        waitFor(n + " rows", () -> rows(list) == n);
    }

    @Test
    public void aPullThatFailsOnTheNetworkIsToldAndCanBeTriedAgain() throws Exception {
        loginDemo();
        buy(103, 49);
        // One paid order and 11 unpaid ones make 12 in all: the all tab pages 10 and then 12, and
        // the unpaid tab pages 10 and then 11.
        for (int i = 0; i < 11; i++) order(102, "");
        MyOrderActivity a = open(MyOrderActivity.class);
        ListView all = tab(a, OrderAllFragment.class, 0);
        waitFor("page 1", () -> rows(all) == 10);
        failThenPull(all, -400, 12);
        failThenPull(all, 400, 10);
        ListView done = tab(a, OrderCompleteFragment.class, 1);
        buy(104, 129);
        // The paid tab loaded one paid order; buying 104 means its refresh must bring two.
        failThenPull(done, 400, 2);
        ListView waiting = tab(a, OrderWaitPayFragment.class, 2);
        failThenPull(waiting, -400, 11);
        failThenPull(waiting, 400, 10);
    }

    /** Each tab is pulled down and an order is to be paid again, then the user leaves before the answers come. */
    @Test
    public void answersThatComeAfterTheUserLeftAreDropped() throws Exception {
        loginDemo();
        order(102, "");
        MyOrderActivity a = open(MyOrderActivity.class);
        ListView all = tab(a, OrderAllFragment.class, 0);
        waitFor("the order", () -> rows(all) == 1);
        for (Class<? extends Fragment> c : Arrays.asList(OrderAllFragment.class, OrderCompleteFragment.class, OrderWaitPayFragment.class)) {
            // Starts a refresh on each tab, then asks to pay the order again from two tabs, and
            // closes the screen before any answer comes back.
            drag(view(fragment(a, c), R.id.refresh_view), 400);
        }
        row(all, 0).findViewById(R.id.bt_order_pay).performClick();
        row(tab(a, OrderWaitPayFragment.class, 2), 0).findViewById(R.id.bt_order_pay).performClick();
        close(a);
        idle();
        // No checkout may be started once the screen has closed.
        assertEquals(null, next());
    }

    @Test
    public void aFirstLoadThatFailedIsMadeGoodByPullingDown() throws Exception {
        loginDemo();
        order(102, "");
        // The route is down only while the screen opens, so every tab's first load fails and a
        // later pull down must recover it.
        Runnable up = Hooks.down(server, "myOrderList");
        MyOrderActivity a = open(MyOrderActivity.class);
        up.run();
        ListView all = tab(a, OrderAllFragment.class, 0);
        pullList(all, 400);
        waitFor("the order", () -> rows(all) == 1);
        ListView waiting = tab(a, OrderWaitPayFragment.class, 2);
        pullList(waiting, 400);
        waitFor("the unpaid order", () -> rows(waiting) == 1);
    }

    /** A cancel reloads the tabs from their first page, whatever page the user had loaded. */
    @Test
    public void aCancelAfterLoadingMoreShowsTheFirstPageAgain() throws Exception {
        loginDemo();
        // Twelve unpaid orders: page 1 holds 10 and page 2 the other 2.
        for (int i = 0; i < 12; i++) order(102, "");
        MyOrderActivity a = open(MyOrderActivity.class);
        ListView waiting = tab(a, OrderWaitPayFragment.class, 2);
        waitFor("page 1", () -> rows(waiting) == 10);
        pullList(waiting, -400);
        waitFor("page 2", () -> rows(waiting) == 12);
        row(waiting, 0).findViewById(R.id.bt_order_cancel).performClick();
        // The cancel leaves 11 unpaid orders, and the reload shows page 1's 10 of them.
        waitFor("page 1 of the rest", () -> rows(waiting) == 10);

        ListView all = tab(a, OrderAllFragment.class, 0);
        // Cancelled orders stay under 全部, so it still pages to 12, and a cancel there reloads page
        // 1.
        pullList(all, -400);
        waitFor("page 2", () -> rows(all) == 12);
        row(all, 1).findViewById(R.id.bt_order_cancel).performClick();
        waitFor("page 1 again", () -> rows(all) == 10);
    }

    /** The unpaid tab was pulled down, so the reload after a cancel under 全部 is a refresh: it comes back empty. */
    @Test
    public void theLastUnpaidOrderCancelledUnderAllLeavesTheUnpaidTabEmpty() throws Exception {
        loginDemo();
        order(102, "");
        MyOrderActivity a = open(MyOrderActivity.class);
        ListView waiting = tab(a, OrderWaitPayFragment.class, 2);
        waitFor("the unpaid order", () -> rows(waiting) == 1);
        pullList(waiting, 400);
        // The cancel is made from the all tab, yet the unpaid tab must reload too, and it comes
        // back with no rows.
        row(tab(a, OrderAllFragment.class, 0), 0).findViewById(R.id.bt_order_cancel).performClick();
        waitFor("the unpaid tab emptied", () -> rows(waiting) == 0);
    }
}
