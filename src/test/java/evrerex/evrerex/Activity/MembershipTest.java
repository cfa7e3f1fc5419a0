package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import evrerex.evrerex.Activity.MePage.AssociatorActivity;
import evrerex.evrerex.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The membership list (AssociatorActivity with AssociatorAdapter) and a membership bought and renewed. */
public class MembershipTest extends PayBase {

    /** The list, once the server answered and its first row was laid out. */
    static ListView rows(final AssociatorActivity a, int id, final int count) throws Exception {
        final ListView list = a.findViewById(id);
        waitFor("the memberships", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        });
        assertEquals(count, list.getCount());
        return list;
    }

    @Test
    public void openAMembershipFromTheListThenRenewIt() throws Exception {
        loginDemo();
        server.credit(1, 250);
        AssociatorActivity list = Robolectric.buildActivity(AssociatorActivity.class).setup().get();
        ListView not = rows(list, R.id.lv_no_opened, 2);
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_opened)).getCount());
        View row = not.getChildAt(0);
        assertEquals("编程会员", ((android.widget.TextView) row.findViewById(R.id.tv_title_ass)).getText().toString());
        row.findViewById(R.id.rl_spinner).performClick();
        ListView sales = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sales.performItemClick(null, 1, 1);
        assertEquals("￥199.0元", ((android.widget.TextView) row.findViewById(R.id.tv_money_ass)).getText().toString());
        row.findViewById(R.id.bt_immediately).performClick();
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals("2", buy.getStringExtra("associaID"));

        final BuyNowActivity a = open(buy);
        waitFor("the membership's price", () -> "199.0".equals(text(a, R.id.tv_monewy_vip)));
        assertEquals("250.0", text(a, R.id.tv_account));
        pay(a, true);
        waitFor("the payment", a::isFinishing);
        assertEquals(51, balance(), 0.001);

        list = Robolectric.buildActivity(AssociatorActivity.class).setup().get();
        row = rows(list, R.id.lv_opened, 1).getChildAt(0);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_no_opened)).getCount());
        assertEquals("立即续费", ((android.widget.TextView) row.findViewById(R.id.bt_immediately)).getText().toString());
        row.findViewById(R.id.bt_immediately).performClick();
        buy = shadowOf(list).getNextStartedActivity();
        assertEquals("MEMBER", buy.getStringExtra("type_pay"));
        assertEquals("1", buy.getStringExtra("associaID"));
        assertEquals("已开通会员", buy.getStringExtra("Associator"));
    }
}
