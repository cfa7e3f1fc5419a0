package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: its entries, the user it shows, logging out. */
public class MeTabTest extends ScreenTest {
    static final String KEY = "/webapp/login?&account=&password=";

    @Test
    public void everyEntryStartsItsScreenAndALoggedOutUserLogsInFirst() {
        MainActivity main = meTab();
        assertEquals("登录/注册", text(main, R.id.tv_me_name));
        tap(main, R.id.tv_me_order);
        started(main, LoginPageActivity.class);
        tap(main, R.id.tv_me_set);
        started(main, SystemSetActivity.class);

        loginDemo();
        EventBus.getDefault().post(new StringPair("", "Login"));
        assertEquals("demo", text(main, R.id.tv_me_name));
        int[] entries = {R.id.ll_me_head, R.id.tv_me_order, R.id.tv_me_coupons, R.id.tv_me_account, R.id.tv_me_message,
                R.id.tv_me_collection, R.id.tv_me_card, R.id.tv_me_associator, R.id.tv_me_set};
        Class<?>[] screens = {HideImageActivity.class, MyOrderActivity.class, MeCouponsActivity.class, MeAccountActivity.class,
                MeMessageActivity.class, MyCollectionActivity.class, MyCourseCardActivity.class, AssociatorActivity.class,
                SystemSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(main, entries[i]);
            started(main, screens[i]);
        }
        tap(main, R.id.tv_me_course);
        assertEquals(1, started(main, MeCourseActivity.class).getIntExtra("mecourse", 0));
        tap(main, R.id.tv_me_live);
        assertEquals(2, started(main, MeCourseActivity.class).getIntExtra("mecourse", 0));
    }

    @Test
    public void logoutForgetsTheUserAndTheSavedLogin() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefUtils.putString2(app, GlobalConfig.server + KEY + "ID", "1");
        PrefUtils.putString2(app, GlobalConfig.server + KEY + "NAME", "demo");
        MainActivity main = meTab();
        assertEquals("demo", text(main, R.id.tv_me_name));

        tap(main, R.id.tv_exit_login);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, GlobalConfig.version);
        assertEquals("登录/注册", text(main, R.id.tv_me_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_exit_login).getVisibility());
        assertEquals("", PrefUtils.getString2(app, GlobalConfig.server + KEY + "ID"));
        tap(main, R.id.ll_me_head);
        started(main, LoginPageActivity.class);

        assertEquals("登录/注册", text(meTab(), R.id.tv_me_name));
        assertEquals(0, GlobalConfig.version);
    }
}
