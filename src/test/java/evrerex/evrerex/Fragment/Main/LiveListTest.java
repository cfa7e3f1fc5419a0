/*
 * Drives the live tab against the test server: the first page's rows and their price views,
 * load-more until the end, refresh, the subject, condition and sort menus, an empty first answer
 * and failed loads. Hooks change what the server returns, or take an endpoint down, and hand back
 * a Runnable that undoes the change. Every act is followed by a wait on the row count or on the
 * exact names before anything is checked.
 */
package evrerex.evrerex.Fragment.Main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The live list (tab 2): pages, pull refresh and load-more, filters and sort (a row opening its course: LiveRoomTest). */
public class LiveListTest extends AppTest {
    private MainActivity main;

    /** Opens the live tab and waits for its first answer. */
    private void openLiveTab(int rows) throws Exception {
        // Sets the main field that list() and every helper below read.
        main = startOn(R.id.rb_live);
        waitForRows(rows);
    }

    private ListView list() {
        return tabList(main);
    }

    /** The course names the list shows, in order. */
    private List<String> names() {
        return titles(list(), R.id.titleText);
    }

    private void waitForRows(final int n) throws Exception {
        // An empty answer may leave the list with no adapter at all, so zero rows counts as met in
        // that case too.
        waitFor(n + " rows", () -> list().getAdapter() != null && list().getAdapter().getCount() == n || n == 0 && list().getAdapter() == null);
        idle();
    }

    /** Scrolls to the last row and pulls up. */
    private void loadMore() {
        pullList(list(), -1000);
    }

    @Test
    public void pagesRefreshAndLoadMore() throws Exception {
        // Nine extra lives make 12 in all: a first page of 10 and a second of 2.
        Hooks.addLives(server, 9);
        openLiveTab(10);
        View free = list().getChildAt(0), paid = list().getChildAt(1);
        assertEquals("2020-01-01 19:00:00", text(free, R.id.tv_begin));
        assertEquals(View.VISIBLE, free.findViewById(R.id.freePrice).getVisibility());
        assertEquals("Python 直播课", text(paid, R.id.titleText));
        assertEquals("59.0", text(paid, R.id.Money));
        assertEquals(View.GONE, paid.findViewById(R.id.freePrice).getVisibility());

        loadMore();
        waitForRows(12);
        // The refresh must bring back page one from the server, not the cached rows, so the
        // renamed course shows first.
        Hooks.rename(server, 301, "Java 答疑（新）");
        pullList(list(), 1000);
        waitForRows(10);
        assertEquals("Java 答疑（新）", names().get(0));
        loadMore();
        waitForRows(12);
        assertEquals("直播 319", names().get(11));
        loadMore();
        // A third load-more past the last page only raises the no-more-data toast.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // A new sort restarts paging at 10 rows, and load-more then works again up to 12.
        pick(menu(main, 2), R.id.mLvSort, 2);
        waitForRows(10);
        loadMore();
        waitForRows(12);
    }

    private static void pick(View menu, int listId, int position) {
        ListView lv = menu.findViewById(listId);
        // The position is passed as both item position and id; no view is given.
        lv.performItemClick(null, position, position);
    }

    private void waitForNames(final String... names) throws Exception {
        waitFor(Arrays.toString(names), () -> names().equals(Arrays.asList(names)));
    }

    @Test
    public void subjectConditionsAndSortFilterTheList() throws Exception {
        openLiveTab(3);
        View subjects = menu(main, 0);
        pick(subjects, R.id.mLvCourse, 0);
        pick(subjects, R.id.mLvCourse_son, 1);
        waitForNames("Python 直播课");
        menu(main, 0).findViewById(R.id.tv_all_course).performClick();
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");

        View conditions = menu(main, 1);
        // On the live tab the package box carries the now-live label and filters to the one live
        // course.
        assertEquals("正在直播", text(conditions, R.id.cb_package));
        ((CheckBox) conditions.findViewById(R.id.cb_package)).setChecked(true);
        conditions.findViewById(R.id.bt_determine).performClick();
        waitForNames("Java 直播答疑");
        ((CheckBox) menu(main, 1).findViewById(R.id.cb_package)).setChecked(false);
        conditions.findViewById(R.id.bt_determine).performClick();
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");
        ((CheckBox) menu(main, 1).findViewById(R.id.cb_package)).setChecked(true);
        conditions.findViewById(R.id.bt_determine).performClick();
        waitForNames("Java 直播答疑");
        menu(main, 1).findViewById(R.id.bt_reset).performClick();
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");

        pick(menu(main, 2), R.id.mLvSort, 1);
        waitForNames("Python 直播课", "Java 直播答疑", "设计直播回放");
        pick(menu(main, 2), R.id.mLvSort, 2);
        waitForNames("Java 直播答疑", "Python 直播课", "设计直播回放");
        pick(menu(main, 2), R.id.mLvSort, 4);
        waitForNames("Python 直播课", "设计直播回放", "Java 直播答疑");
    }

    @Test
    public void anEmptyFirstPageTakesRowsOnRefresh() throws Exception {
        // The server answers with no lives until the returned Runnable is run.
        Runnable showLives = Hooks.hideLives(server);
        openLiveTab(0);
        showLives.run();
        // With an empty list the pull is made on the refresh layout itself.
        pull(shown(main).getView().findViewById(R.id.refresh_view), 1000);
        waitForRows(3);
    }

    @Test
    public void aFailedLoadClosesItsDialogOrPullAndIsAskedAgain() throws Exception {
        Hooks.addLives(server, 9);
        // The returned Runnable brings the endpoint back up.
        Runnable up = Hooks.down(server, "front/showLivelist");
        main = startOn(R.id.rb_live);
        waitForToast("网络有点不给力");
        assertFalse(progressShows());
        up.run();
        pull(shown(main).getView().findViewById(R.id.refresh_view), 1000);
        waitForRows(10);
        // A failed load-more must not stop the next one from fetching page 2.
        up = Hooks.down(server, "front/showLivelist");
        ShadowToast.reset();
        loadMore();
        waitForToast("网络有点不给力");
        up.run();
        loadMore();
        waitForRows(12);
    }
}
