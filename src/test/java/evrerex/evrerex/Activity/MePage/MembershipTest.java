/*
 * Exercises the membership screen. Memberships not yet opened and opened ones sit in two lists,
 * and each row has a dropdown of sales, whose pick sets the row's price and period, and a button
 * that starts checkout or a renewal. One test buys a membership from the account balance and comes
 * back to find it in the opened list. The other checks that reused row views show their own row's
 * sale, and that an opened membership with no sale left still shows but starts nothing.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.server.Hooks;

import static org.junit.Assert.*;

/** The membership list (AssociatorActivity with AssociatorAdapter) and a membership bought and renewed. */
public class MembershipTest extends AppTest {

    /** The list, once the server answered and its first row was laid out. */
    static ListView memberships(final AssociatorActivity a, int id, final int count) throws Exception {
        final ListView list = a.findViewById(id);
        // Each poll runs the looper so that layout happens. Once a child view exists, getCount
        // gives the adapter's full count, not only the rows that are laid out.
        waitFor("the memberships", () -> {
            idle(20);
            return list.getChildCount() > 0;
        });
        assertEquals(count, list.getCount());
        return list;
    }

    @Test
    public void openAMembershipFromTheListThenRenewIt() throws Exception {
        loginDemo();
        server.credit(1, 250);
        AssociatorActivity list = open(AssociatorActivity.class);
        ListView not = memberships(list, R.id.lv_no_opened, 2);
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_opened)).getCount());
        View row = not.getChildAt(0);
        assertEquals("编程会员", text(row, R.id.tv_title_ass));
        row.findViewById(R.id.rl_spinner).performClick();
        ListView sales = (ListView) popup().getContentView();
        // Picks the second sale of the first row, which prices it at 199.0.
        sales.performItemClick(null, 1, 1);
        assertEquals("￥199.0元", text(row, R.id.tv_money_ass));
        row.findViewById(R.id.bt_immediately).performClick();
        Intent buy = next();
        assertEquals("2", buy.getStringExtra("associaID"));

        final BuyNowActivity a = open(BuyNowActivity.class, buy);
        waitFor("the membership's price", () -> "199.0".equals(text(a, R.id.tv_monewy_vip)));
        assertEquals("250.0", text(a, R.id.tv_account));
        pay(a, true);
        waitForFinish(a);
        // The 250 balance less the 199 price leaves 51.
        assertEquals(51, balance(), 0.001);

        list = open(AssociatorActivity.class);
        row = memberships(list, R.id.lv_opened, 1).getChildAt(0);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_no_opened)).getCount());
        // An opened membership's button reads 立即续费 and starts a MEMBER checkout marked 已开通会员.
        assertEquals("立即续费", text(row, R.id.bt_immediately));
        row.findViewById(R.id.bt_immediately).performClick();
        buy = next();
        assertEquals("MEMBER", buy.getStringExtra("type_pay"));
        assertEquals("1", buy.getStringExtra("associaID"));
        assertEquals("已开通会员", buy.getStringExtra("Associator"));
    }

    /** Picks sale i in the dropdown of the list's row at position, and gives the row. */
    static View pick(ListView list, int position, int i) {
        View row = list.getChildAt(position);
        row.findViewById(R.id.rl_spinner).performClick();
        ((ListView) popup().getContentView()).performItemClick(null, i, i);
        return row;
    }

    /** A row view reused for another row shows that row's own sale; an opened membership with no sale left shows, and renews nothing. */
    @Test
    public void reusedRowsShowTheirOwnSaleAndAMembershipWithNoSaleLeftShows() throws Exception {
        loginDemo();
        ListView not = memberships(open(AssociatorActivity.class), R.id.lv_no_opened, 2);
        View row = pick(not, 0, 1);
        // Row 0's view, showing its picked 199 sale, is reused for position 1 and must show row
        // 1's own 60 price. Reused again for position 0, it must still show 199, so each pick is
        // kept per position.
        assertEquals("￥60.0元", text(not.getAdapter().getView(1, row, not), R.id.tv_money_ass));
        assertEquals("￥199.0元", text(not.getAdapter().getView(0, row, not), R.id.tv_money_ass));

        // The two member orders open memberships 1 and 3, so the opened list has two rows.
        server.credit(1, 90);
        post("addOrder", "userId", "1", "payType", "ALIPAY", "orderType", "MEMBER", "otherId", "1", "couponcode", "");
        post("addOrder", "userId", "1", "payType", "ALIPAY", "orderType", "MEMBER", "otherId", "3", "couponcode", "");
        ListView opened = memberships(open(AssociatorActivity.class), R.id.lv_opened, 2);
        row = pick(opened, 0, 1);
        assertEquals("3个月", text(opened.getAdapter().getView(1, row, opened), R.id.tv_year_ass));

        // Removes every sale of the second opened membership, 设计会员. Its row still shows, but its
        // button opens no checkout.
        Hooks.noSales(server, 2);
        row = row(memberships(open(AssociatorActivity.class), R.id.lv_opened, 2), 1);
        assertEquals("设计会员", text(row, R.id.tv_title_ass));
        row.findViewById(R.id.bt_immediately).performClick();
        assertNull(next());
    }
}
