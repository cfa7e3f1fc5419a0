/*
 * Robolectric tests for MainActivity covering the consent dialog, the privacy page, the four tabs,
 * the back key, and the home page with its banner and course grids. Each test starts the app on
 * the test server and waits for home content before acting on it. Hooks.down and Hooks.hold stage
 * failed or late answers on the home routes, and back sends a full key press and then runs posted
 * work so that each assertion sees the result.
 */
package evrerex.evrerex.Activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Fragment.Main.HomeFragment;
import evrerex.evrerex.Fragment.Main.LiveFragment;
import evrerex.evrerex.Fragment.Main.MeFragment;
import evrerex.evrerex.Fragment.Main.courseFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Server.AlarmService;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-11: start and consent, the privacy page, the four tabs and back, home and where it leads. */
public class MainJobsTest extends AppTest {

    @Test
    public void startAsksConsentUntilAgreedAndTheLinkShowsThePrivacyPage() throws Exception {
        // Opening the privacy link loads the served page and answers 200 with text/html; going
        // back leaves the isShow preference false and the dialog open, and only the agree button
        // sets it, so the next start shows no dialog.
        MainActivity a = start();
        assertTrue(shown(a) instanceof HomeFragment);
        Dialog dialog = consent();
        dialog.findViewById(R.id.protocol_contend_tv).performClick();
        PrivacyProtocolActivity page = open(PrivacyProtocolActivity.class, next());
        String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertEquals(server.url() + "/static/privacyAgreement/privacyAgreement.html", url);
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentType().startsWith("text/html"));
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
        assertFalse("reading is no consent", PrefUtils.getBoolean(a, "isShow"));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.protocol_agree_bt).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefUtils.getBoolean(a, "isShow"));
        start();
        assertNull("agreed once, not asked again", consent());
    }

    private static void back(MainActivity a) {
        // A down and an up event together make one press; idle(0) then runs the work they posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    @Test
    public void tabsSwitchBackGoesHomeAndTwoBacksWithinTwoSecondsLeave() {
        MainActivity a = start();
        // Tabs and expected fragments pair by index; rb_live comes last so that back has a
        // non-home tab to leave.
        int[] tabs = {R.id.rb_course, R.id.rb_live, R.id.rb_me, R.id.rb_home, R.id.rb_live};
        Class<?>[] screens = {courseFragment.class, LiveFragment.class, MeFragment.class, HomeFragment.class, LiveFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            idle(0);
            assertEquals(screens[i], shown(a).getClass());
        }
        // A pause and resume shows the overlay warning toast and starts AlarmService.
        controller(a).pause().resume();
        assertEquals("当前页面也被覆盖，请确认当前环境是否安全", ShadowToast.getTextOfLatestToast());
        assertEquals(AlarmService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
        // The first back returns home and checks rb_home. The second only toasts that another
        // press exits. After 2500 ms, more than the 2 s window, the third press toasts again, and
        // the fourth within the window finishes.
        back(a);
        assertTrue(shown(a) instanceof HomeFragment);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        back(a);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        idle(2500);
        back(a);
        assertFalse("the first press is forgotten after 2 s", a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
        controller(a).pause();
        // A pause after leaving by back starts no AlarmService.
        assertNull("no warning after back", shadowOf(a.getApplication()).getNextStartedService());
    }

    private static void waitForHome(final MainActivity a) throws Exception {
        waitFor("home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Home counts as loaded only when the three grids and the banner pager all have
                // children.
                for (int id : new int[]{R.id.gv_home_free, R.id.gv_home_good, R.id.gv_home_hot, R.id.vp_home}) {
                    if (((ViewGroup) a.findViewById(id)).getChildCount() == 0) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void homeShowsBannerAndFreeNewAndHotCoursesAndPullRefreshesThem() throws Exception {
        final MainActivity a = start();
        waitForHome(a);
        // Two banner dots are shown, one per banner image.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_point_group)).getChildCount());
        GridView free = (GridView) a.findViewById(R.id.gv_home_free);
        assertEquals(Arrays.asList("Java 入门", "平面设计入门", "英语语法"), titles(free, R.id.recommendTitle));
        assertEquals(View.VISIBLE, child(free, 0).findViewById(R.id.recommend_freePrice).getVisibility());
        assertEquals(Arrays.asList("Java Web 开发", "UI设计实战", "Python 数据分析", "英语写作"),
                titles((GridView) a.findViewById(R.id.gv_home_good), R.id.recommendTitle));
        GridView hot = (GridView) a.findViewById(R.id.gv_home_hot);
        assertEquals(Arrays.asList("英语口语", "Python 基础", "Java 入门", "平面设计入门"), titles(hot, R.id.recommendTitle));
        // The first hot course shows 300 in recommendNum and 19.9 in recommendMoney.
        assertEquals("300", text(child(hot, 0), R.id.recommendNum));
        assertEquals("19.9", text(child(hot, 0), R.id.recommendMoney));

        // The old adapter is kept so that the refresh can be told apart by a new one; the pull is
        // done when that appears and the scroll content is back at top 0.
        final ListAdapter before = hot.getAdapter();
        final View content = a.findViewById(R.id.home_scrollview);
        pull(a.findViewById(R.id.refresh_view), 600);
        waitFor("the refreshed lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) a.findViewById(R.id.gv_home_hot)).getAdapter() != before && content.getTop() == 0;
            }
        });
        // Five more seconds pass so that a timeout firing after the answers would show its toast.
        idle(5000);
        assertFalse("no time-out after the answers", "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerAndCourseOpenTheirDetails() throws Exception {
        MainActivity a = start();
        waitForHome(a);
        ViewPager banner = (ViewPager) a.findViewById(R.id.vp_home);
        View image = null;
        // The page on screen is the child whose left edge equals the pager's scrollX.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                image = banner.getChildAt(i);
            }
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (20, 20) tap the image, which opens the details of the
        // first banner's course.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(0);
        final CourseDetailsActivity details = open(CourseDetailsActivity.class, next());
        waitFor("the first banner's course", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Java 进阶".equals(text(details, R.id.tv_course_title));
            }
        });

        GridView hot = (GridView) a.findViewById(R.id.gv_home_hot);
        hot.performItemClick(child(hot, 0), 0, 0);
        // The first hot course opens details with key_free 108.
        assertEquals("108", next(CourseDetailsActivity.class).getStringExtra("key_free"));
    }

    @Test
    public void moreOpensTheCourseTabWithTheSectionsChoice() throws Exception {
        MainActivity a = start();
        waitForHome(a);
        // Each more link pairs with its grid by index; it checks the course tab, and the list's
        // first title must match the grid's first title before back returns home.
        int[] more = {R.id.ll_home_more_free, R.id.ll_home_more_good, R.id.ll_home_more_hot};
        int[] grids = {R.id.gv_home_free, R.id.gv_home_good, R.id.gv_home_hot};
        for (int i = 0; i < 3; i++) {
            GridView grid = (GridView) a.findViewById(grids[i]);
            String first = titles(grid, R.id.recommendTitle).get(0);
            a.findViewById(more[i]).performClick();
            idle(0);
            assertTrue(((RadioButton) a.findViewById(R.id.rb_course)).isChecked());
            // Waits until the course tab list shows titles different from an empty list.
            waitForNew(tabList(a), Collections.<String>emptyList(), R.id.titleText);
            assertEquals(first, titles(tabList(a), R.id.titleText).get(0));
            if (i == 0) {
                assertEquals(Arrays.asList("Java 入门", "平面设计入门", "英语语法"), titles(tabList(a), R.id.titleText));
            }
            back(a);
        }
    }

    @Test
    public void homeWithoutAnswersClosesItsDialogAndWithoutBannersStillFills() throws Exception {
        List<Runnable> up = new ArrayList<>();
        // All four home routes go down: the network toast appears and the progress dialog is gone;
        // restored, with no banners, a pull still fills the hot grid.
        for (String route : new String[]{"websiteImages", "front/freeCourse", "front/newCourse", "front/topCourse"}) {
            up.add(Hooks.down(server, route));
        }
        MainActivity a = start();
        waitForToast("网络有点不给力");
        assertFalse(progressShows());
        for (Runnable r : up) r.run();
        Hooks.noBanners(server);
        pull(a.findViewById(R.id.refresh_view), 600);
        waitFor("the courses", () -> ((GridView) a.findViewById(R.id.gv_home_hot)).getChildCount() > 0);
        idle(3500);
    }

    @Test
    public void leavingHomeDuringAPullIsNoCrash() throws Exception {
        MainActivity a = start();
        waitForHome(a);
        // The banner answer is held while raw touches pull the layout 600 px, and the activity is
        // closed before the answer is released; the final 5 s run any delayed callbacks.
        Runnable banner = Hooks.hold(server, "websiteImages");
        View layout = a.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 610, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 610, 0));
        close(a);
        banner.run();
        idle();
        idle(5000);
    }
}
