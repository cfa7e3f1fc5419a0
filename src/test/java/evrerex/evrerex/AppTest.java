package evrerex.evrerex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.ProtocolDialog;
import evrerex.server.Server;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against its server (stubs/), started afresh for each test, with the
 * app's server setting pointing at it. Drives the app's screens as a user does (taps, typed text,
 * pulls, the screens they start) and asks the server directly for what a test sets up or checks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new Server().start(0);
        GlobalConfig.server = server.url();
        GlobalConfig.userId = 0;
        GlobalConfig.userName = null;
        GlobalConfig.userAvatar = null;
        GlobalConfig.isLogin = false;
        PayTask.setPays(false);
        Platform.setUser("wx-user-1", "微信用户", "");
        VodSite.CHAT_HISTORY.clear();
    }

    /**
     * Idles first (ButterKnife's click debounce is a static flag that only the main looper re-arms), then
     * destroys the screens the test opened that are still alive (EventBus is static), then stops the server.
     */
    @After
    public void tearDown() {
        try {
            idle();
            for (ActivityController<?> c : built) {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }

    // ---- the main looper ----

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // The app's requests run on okhttp's threads and answer on the main looper: let those that
        // are under way answer first, then run what they posted, until nothing is left.
        try {
            Field client = RequestCall.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
            long end = System.currentTimeMillis() + 10000;
            do {
                while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(5);
                }
                shadowOf(Looper.getMainLooper()).idle();
            } while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets this much time pass on the main looper. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), or fails. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitForFinish(Activity a) throws Exception {
        waitFor(a.getClass().getSimpleName() + " to finish", a::isFinishing);
    }

    /** Logs the seeded demo user in, as a restored login does. */
    protected static void loginDemo() {
        GlobalConfig.userId = 1;
        GlobalConfig.userName = "demo";
        GlobalConfig.isLogin = true;
    }

    // ---- screens ----

    /** Builds a screen as the system starts it (created, started, resumed); destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The controller of a screen that open built. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(T a) {
        for (ActivityController<?> c : built) {
            if (c.get() == a) return (ActivityController<T>) c;
        }
        throw new AssertionError(a + " was not opened here");
    }

    /** Leaves a screen: paused, stopped, destroyed. */
    protected void close(Activity a) {
        controller(a).pause().stop().destroy();
    }

    /** Starts the launcher activity that the manifest names. */
    protected MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("evrerex.evrerex");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return open(MainActivity.class, launch);
    }

    /** The app started from its launcher, on the tab of this radio button. */
    protected MainActivity startOn(int tab) {
        MainActivity a = start();
        tap(a, tab);
        return a;
    }

    /** The screen started next (null if none); Robolectric keeps one queue for the whole app. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen started next: checks that it is one and of this class, and gives its intent. */
    protected static Intent next(Class<?> cls) {
        Intent intent = next();
        assertNotNull(cls.getSimpleName() + " started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen started next, which must be of this class. */
    protected <T extends Activity> T follow(Class<T> cls) {
        return open(cls, next(cls));
    }

    /** Waits for the screen started next (once the server has answered). */
    protected static Intent waitForNext() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor("a started screen", () -> (started[0] = next()) != null);
        return started[0];
    }

    /** The one tab fragment that shows. */
    protected static Fragment shown(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The list of the course or live tab that shows. */
    protected static ListView tabList(MainActivity a) {
        return (ListView) shown(a).getView().findViewById(R.id.lv_course_refresh);
    }

    /** Opens tab i (0 subject, 1 conditions, 2 sort) of the menu over the shown tab's list, and gives the menu. */
    protected static View menu(MainActivity a, int i) {
        ViewGroup menu = (ViewGroup) shown(a).getView().findViewById(R.id.mMenuView);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(i).performClick();
        idle(500);
        return menu;
    }

    /** The privacy consent dialog, if it shows. */
    protected static Dialog consent() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProtocolDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    protected static <V extends View> V view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    // ---- taps, typing, what shows ----

    /** A tap, then the looper runs (ButterKnife takes one tap per looper turn). */
    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The popup shown last. */
    protected static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    /** Taps the confirm button of the popup shown last, and gives the popup. */
    protected static PopupWindow confirm() {
        PopupWindow p = popup();
        p.getContentView().findViewById(R.id.bt_login_determine).performClick();
        return p;
    }

    // ---- lists ----

    protected static int rows(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The row view the list's adapter makes for position i. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Row i of a list or grid as it shows on the screen. */
    protected static View child(AdapterView<?> list, int i) {
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** The text of the view with this id in each row of the list's adapter. */
    protected static List<String> titles(AdapterView<?> list, int id) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            r.add(text(row(list, i), id));
        }
        return r;
    }

    /** Waits until the list shows rows other than those it had. */
    protected static void waitForNew(final AdapterView<?> list, final List<String> before, final int title) throws Exception {
        waitFor("new rows", () -> rows(list) > 0 && !titles(list, title).equals(before) && list.getChildCount() > 0);
        idle(50);
    }

    /** Drags a pull-to-refresh layout by dy pixels (down > 0 refreshes, up < 0 loads more) and lets go. */
    protected static void pull(View layout, int dy) {
        drag(layout, dy);
        idle();
    }

    /** Scrolls the list to its top (dy > 0) or its last row (dy < 0) and pulls its layout by dy. */
    protected static void pullList(ListView list, int dy) {
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        idle(100);
        pull((View) list.getParent(), dy);
    }

    // ---- the device ----

    /** The phone on a connected network of this type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    protected static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Requests the orientation that the manifest locks the screen in, as a device does (Robolectric leaves it unspecified). */
    protected static <T extends Activity> T lockOrientation(T a) throws Exception {
        a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
        idle();
        return a;
    }

    /** The phone turned ("land" or "port"), as the requested orientation makes it. */
    protected void turn(Activity a, String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        controller(a).configurationChange();
        idle();
    }

    // ---- the app's paths ----

    /** Opens a course's details as the app does (key_free) and waits for its three tabs. */
    protected CourseDetailsActivity details(int courseId) throws Exception {
        return tabsOf(open(CourseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", String.valueOf(courseId))));
    }

    protected static <A extends FragmentActivity> A tabsOf(A a) throws Exception {
        waitFor("the tabs", () -> a.getSupportFragmentManager().getFragments().size() >= 3);
        return a;
    }

    /** Taps the lesson at this row of the details' directory, once the directory has it. */
    protected static void lesson(CourseDetailsActivity a, int row) throws Exception {
        waitFor("the directory", () -> a.findViewById(R.id.elv_directory) != null
                && ((ExpandableListView) a.findViewById(R.id.elv_directory)).getCount() > row);
        ExpandableListView dir = a.findViewById(R.id.elv_directory);
        dir.performItemClick(child(dir, row), row, row);
    }

    /** Opens the live tab, taps this row and opens the live course's details that it starts, on their directory tab. */
    protected CourseDetailsActivity liveCourse(int row) throws Exception {
        MainActivity main = startOn(R.id.rb_live);
        ListView list = tabList(main);
        waitFor("the live list", () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        Intent details = next();
        close(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // or it asks
        CourseDetailsActivity c = open(CourseDetailsActivity.class, details);
        assertEquals("直播详情", text(c, R.id.tv_title));
        waitFor("the directory", () -> {
            ExpandableListView elv = c.findViewById(R.id.elv_directory);
            return elv != null && elv.getAdapter() != null && elv.getAdapter().getCount() > 0;
        });
        ((TabLayout) c.findViewById(R.id.course_tablayout)).getTabAt(1).select();
        idle();
        return c;
    }

    /** Taps 立即支付 (once ButterKnife's click debounce has passed), then, if asked, the popup's confirm button. */
    protected static void pay(BuyNowActivity a, boolean confirm) {
        idle();
        a.findViewById(R.id.bt_buy).performClick();
        if (confirm) confirm();
    }

    // ---- the server, asked directly ----

    /** POSTs key, value pairs to /webapp/path and answers the server's JSON. */
    protected JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/webapp/" + path).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** The demo user orders a course or package (through Alipay, so unpaid unless the balance covers it). */
    protected void order(int courseId, String couponCode) throws Exception {
        post("addOrder", "userId", "1", "payType", "ALIPAY", "orderType", "COURSE", "otherId", "" + courseId, "couponcode", couponCode);
    }

    /** The demo user buys a course or package from a balance credited for it. */
    protected void buy(int courseId, double price) throws Exception {
        server.credit(1, price);
        order(courseId, "");
    }

    /** The demo user's orders in a state (INIT, SUCCESS, CANCEL), newest first. */
    protected JSONArray orders(String state) throws Exception {
        return post("myOrderList", "userId", "1", "state", state).getJSONObject("entity").getJSONArray("orderList");
    }

    protected double balance() throws Exception {
        return post("myAccount", "userId", "1").getJSONObject("entity").getJSONObject("userAccount").getDouble("balance");
    }

    /** Whether the server counts the course as the demo user's. */
    protected boolean bought(int courseId) throws Exception {
        return post("front/couinfo", "courseId", "" + courseId, "userId", "1").getJSONObject("entity").getBoolean("isok");
    }

    /** The "zshd" extra that the server's video/url gives for this lesson. */
    protected ZshdLive_Entity.EntityBean videoUrl(int kpointId) throws Exception {
        return new Gson().fromJson(post("video/url", "kpointId", "" + kpointId, "userId", "1").toString(), ZshdLive_Entity.class).getEntity();
    }

    /** Whether a progress dialog still shows. */
    protected static boolean progressShows() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** Drags and lets go as pull does, but runs nothing after: the request it starts has not answered yet. */
    protected static void drag(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}
