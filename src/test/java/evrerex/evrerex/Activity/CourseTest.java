package evrerex.evrerex.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import evrerex.evrerex.AppTest;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the course page tests: open a page, find its fragments, set the network, call the server as another client. */
abstract class CourseTest extends AppTest {
    final List<ActivityController<?>> built = new ArrayList<>();

    @org.junit.After
    public void destroyPages() {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-arms on the looper
        for (ActivityController<?> c : built) c.pause().stop().destroy();
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** Leaves the page last opened (pause, stop, destroy). */
    void leave() {
        built.remove(built.size() - 1).pause().stop().destroy();
    }

    /** Opens a course's details as the app does (key_free) and waits for its three tabs. */
    CourseDetailsActivity course(int id) throws Exception {
        CourseDetailsActivity a = open(CourseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", String.valueOf(id)));
        tabsOf(a);
        return a;
    }

    static FragmentActivity tabsOf(FragmentActivity a) throws Exception {
        waitFor("the tabs", () -> a.getSupportFragmentManager().getFragments().size() >= 3);
        return a;
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static <V extends View> V view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void toastIs(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Posts to the server as another client would (setting up what a test needs). */
    String call(String path, String... params) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) b.add(params[i], params[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/webapp/" + path).post(b.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** User 1 buys the course from a balance the server credits: the test pays. */
    void demoBuys(int courseId, double price) throws Exception {
        server.credit(1, price);
        call("addOrder", "userId", "1", "orderType", "COURSE", "otherId", String.valueOf(courseId), "payType", "ALIPAY", "couponcode", "");
    }
}
