/*
 * Checks the Me tab: each entry's target screen for a logged-out and a logged-in user, the name it
 * shows, and logging out. Login state is set either through the app's event bus after a demo login
 * or by writing the saved login into preferences before the activity starts.
 */
package evrerex.evrerex.Fragment.Main;

import android.view.View;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.Activity.MePage.AssociatorActivity;
import evrerex.evrerex.Activity.MePage.HideImageActivity;
import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Activity.MePage.MeAccountActivity;
import evrerex.evrerex.Activity.MePage.MeCouponsActivity;
import evrerex.evrerex.Activity.MePage.MeCourseActivity;
import evrerex.evrerex.Activity.MePage.MeMessageActivity;
import evrerex.evrerex.Activity.MePage.MyCollectionActivity;
import evrerex.evrerex.Activity.MePage.MyCourseCardActivity;
import evrerex.evrerex.Activity.MePage.MyOrderActivity;
import evrerex.evrerex.Activity.MePage.SystemSetActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Me tab: its entries, the user it shows, logging out. */
public class MeTabTest extends AppTest {
    /**
     * Joined after the server address and before an ID or NAME suffix, it forms the preference
     * keys of the saved login.
     */
    static final String KEY = "/webapp/login?&account=&password=";

    @Test
    public void everyEntryStartsItsScreenAndALoggedOutUserLogsInFirst() {
        MainActivity main = startOn(R.id.rb_me);
        assertEquals("登录/注册", text(main, R.id.tv_me_name));
        tap(main, R.id.tv_me_order);
        // A logged-out user is sent to login by the order entry, while settings opens directly.
        next(LoginPageActivity.class);
        tap(main, R.id.tv_me_set);
        next(SystemSetActivity.class);

        loginDemo();
        // The event tells the tab to reload the user, so the name changes without a restart.
        EventBus.getDefault().post(new StringPair("", "Login"));
        assertEquals("demo", text(main, R.id.tv_me_name));
        // Entries and screens are matched by index and must stay the same length.
        int[] entries = {R.id.ll_me_head, R.id.tv_me_order, R.id.tv_me_coupons, R.id.tv_me_account, R.id.tv_me_message,
                R.id.tv_me_collection, R.id.tv_me_card, R.id.tv_me_associator, R.id.tv_me_set};
        Class<?>[] screens = {HideImageActivity.class, MyOrderActivity.class, MeCouponsActivity.class, MeAccountActivity.class,
                MeMessageActivity.class, MyCollectionActivity.class, MyCourseCardActivity.class, AssociatorActivity.class,
                SystemSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(main, entries[i]);
            next(screens[i]);
        }
        tap(main, R.id.tv_me_course);
        // Courses and lives open the same screen, told apart by the mecourse extra: 1 and 2.
        assertEquals(1, next(MeCourseActivity.class).getIntExtra("mecourse", 0));
        tap(main, R.id.tv_me_live);
        assertEquals(2, next(MeCourseActivity.class).getIntExtra("mecourse", 0));
    }

    @Test
    public void logoutForgetsTheUserAndTheSavedLogin() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Writing the saved login before start makes the tab show the user without a login step.
        PrefUtils.putString(app, GlobalConfig.server + KEY + "ID", "1");
        PrefUtils.putString(app, GlobalConfig.server + KEY + "NAME", "demo");
        MainActivity main = startOn(R.id.rb_me);
        assertEquals("demo", text(main, R.id.tv_me_name));

        tap(main, R.id.tv_exit_login);
        PopupWindow popup = confirm();
        assertFalse(popup.isShowing());
        assertEquals(0, GlobalConfig.userId);
        assertEquals("登录/注册", text(main, R.id.tv_me_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_exit_login).getVisibility());
        // Logging out empties the saved ID, so a fresh start shows the logged-out state again.
        assertEquals("", PrefUtils.getString(app, GlobalConfig.server + KEY + "ID"));
        tap(main, R.id.ll_me_head);
        next(LoginPageActivity.class);

        assertEquals("登录/注册", text(startOn(R.id.rb_me), R.id.tv_me_name));
        assertEquals(0, GlobalConfig.userId);
    }
}
