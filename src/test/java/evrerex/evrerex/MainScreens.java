package evrerex.evrerex;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import evrerex.evrerex.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app from its launcher activity, as a user does: taps, pulls, the rows that show. */
public abstract class MainScreens extends AppTest {
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Starts the launcher activity that the manifest names. */
    protected MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("evrerex.evrerex");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return open(MainActivity.class, launch);
    }

    /** Builds the screen that an intent starts; destroyed after the test (EventBus is static). */
    protected <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        idle(0);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

    /** Drags a pull-to-refresh layout by dy pixels (down > 0) and lets go. */
    protected static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
        idle(0);
    }

    /** Waits until the list shows rows other than those it had. */
    protected static void waitForNew(final AdapterView<?> list, final List<String> before, final int title) throws Exception {
        waitFor("new rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0 && !titles(list, title).equals(before)
                        && list.getChildCount() > 0;
            }
        });
        idle(50);
    }

    /** The text of the view with this id in each row of the list's adapter. */
    protected static List<String> titles(AdapterView<?> list, int id) {
        List<String> r = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return r;
    }

    /** Row i of a list or grid as it shows on the screen. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    protected static ListView courseList(MainActivity a) {
        return (ListView) shown(a).getView().findViewById(R.id.lv_course_refresh);
    }
}
