package evrerex.server;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Fragment.Main.LiveFragment;
import evrerex.evrerex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live list (tab 2): pages, pull refresh and load-more, filters and sort (a row opening its course:
 * LiveRoomTest). In the server's package, to shape its catalogue of live courses.
 */
public class LiveListTest extends AppTest {
    private ActivityController<MainActivity> main;
    private View page;

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
    }

    /** Opens the live tab and waits for its first answer. */
    private void openLiveTab(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof LiveFragment) page = f.getView();
        waitForRows(rows);
    }

    private ListView list() {
        return page.findViewById(R.id.lv_course_refresh);
    }

    /** The course names the list shows, in order. */
    private List<String> names() {
        List<String> r = new ArrayList<>();
        ListView lv = list();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            r.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.titleText)).getText().toString());
        return r;
    }

    private void waitForRows(final int n) throws Exception {
        waitFor(n + " rows", () -> list().getAdapter() != null && list().getAdapter().getCount() == n || n == 0 && list().getAdapter() == null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list by dy pixels (down > 0 refreshes, up < 0 loads more). */
    private void pull(float dy) {
        View v = page.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls to the last row and pulls up. */
    private void loadMore() {
        scrollAndPull(list().getAdapter().getCount() - 1, -1000);
    }

    private void scrollAndPull(int row, float dy) {
        list().setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        pull(dy);
    }

    /** Adds copies of live course 301 to the server's catalogue, ids from 311. */
    private void addLives(int n) {
        Gson gson = new Gson();
        for (int i = 0; i < n; i++) {
            Server.Course c = gson.fromJson(gson.toJson(server.courseMap.get(301)), Server.Course.class);
            c.courseId = 311 + i;
            c.courseName = "直播 " + c.courseId;
            server.d.courses.add(c);
            server.courseMap.put(c.courseId, c);
        }
    }

    @Test
    public void pagesRefreshAndLoadMore() throws Exception {
        addLives(9);
        openLiveTab(10);
        View free = list().getChildAt(0), paid = list().getChildAt(1);
        assertEquals("2020-01-01 19:00:00", ((TextView) free.findViewById(R.id.tv_begin)).getText().toString());
        assertEquals(View.VISIBLE, free.findViewById(R.id.freePrice).getVisibility());
        assertEquals("Python 直播课", ((TextView) paid.findViewById(R.id.titleText)).getText().toString());
        assertEquals("59.0", ((TextView) paid.findViewById(R.id.Money)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.freePrice).getVisibility());

        loadMore();
        waitForRows(12);
        server.courseMap.get(301).courseName = "Java 答疑（新）";
        scrollAndPull(0, 1000);
        waitForRows(10);
        assertEquals("Java 答疑（新）", names().get(0));
        loadMore();
        waitForRows(12);
        assertEquals("直播 319", names().get(11));
        loadMore();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    /** Opens menu tab i (0 subject, 1 conditions, 2 sort) and gives its popup. */
    private View menu(int i) {
        ViewGroup menuView = page.findViewById(R.id.mMenuView);
        ((ViewGroup) menuView.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) ((ViewGroup) menuView.getChildAt(2)).getChildAt(1)).getChildAt(i);
    }

    private void pick(View popup, int listId, int position) {
        ListView lv = popup.findViewById(listId);
        lv.performItemClick(null, position, position);
    }

    private void waitForNames(final String... names) throws Exception {
        waitFor(java.util.Arrays.toString(names), () -> names().equals(java.util.Arrays.asList(names)));
    }

    @Test
    public void subjectConditionsAndSortFilterTheList() throws Exception {
        openLiveTab(3);
        View subjects = menu(0);
        pick(subjects, R.id.mLvCourse, 0);
        pick(subjects, R.id.mLvCourse_son, 1);
        waitForNames("Python 直播课");
        menu(0).findViewById(R.id.tv_all_course).performClick();
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");

        View conditions = menu(1);
        assertEquals("正在直播", ((TextView) conditions.findViewById(R.id.cb_package)).getText().toString());
        ((android.widget.CheckBox) conditions.findViewById(R.id.cb_package)).setChecked(true);
        conditions.findViewById(R.id.bt_determine).performClick();
        waitForNames("Java 直播答疑");
        menu(1).findViewById(R.id.bt_reset).performClick();
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");

        pick(menu(2), R.id.mLvSort, 1);
        waitForNames("Python 直播课", "Java 直播答疑", "设计直播回放");
        pick(menu(2), R.id.mLvSort, 2);
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");
        pick(menu(2), R.id.mLvSort, 4);
        waitForNames("Python 直播课", "设计直播回放", "Java 直播答疑");
    }

    @Test
    public void anEmptyFirstPageTakesRowsOnRefresh() throws Exception {
        List<Server.Course> lives = new ArrayList<>();
        for (Server.Course c : server.d.courses) if (c.sellType.equals("LIVE")) lives.add(c);
        server.d.courses.removeAll(lives);
        openLiveTab(0);
        server.d.courses.addAll(lives);
        pull(1000);
        waitForRows(3);
    }
}
