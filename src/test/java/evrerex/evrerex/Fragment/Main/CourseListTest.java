/*
 * Drives the course tab of the main screen against the test server and checks the titles its list
 * shows after paging, pull refresh, failed loads, the subject, condition and sort menus, and taps
 * on rows. Each test opens the tab, waits for the first answer and then acts through the drop-down
 * menus. Each act is followed by a wait for the list to change before its titles are read. The
 * activity and list fields are shared between the helpers and are set by courseTab or by the test
 * itself before any helper reads them.
 */
package evrerex.evrerex.Fragment.Main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.KpointDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 13-17: the course tab's pages, its subject, condition and sort menus, and a row's details. */
public class CourseListTest extends AppTest {
    /**
     * The ten titles of the first page in server order; a full list adds four more, so the first
     * page holds 10 rows and the second 4.
     */
    private static final List<String> PAGE1 = Arrays.asList("Java 入门", "Java 进阶", "Python 基础", "Python 数据分析",
            "平面设计入门", "UI设计实战", "图标设计", "英语口语", "英语语法", "英语写作");
    private MainActivity a;
    private ListView list;

    /**
     * Must run before titles() or choose(), which read the list field it sets; waiting against an
     * empty list means the first page has arrived.
     */
    private void courseTab() throws Exception {
        a = startOn(R.id.rb_course);
        list = tabList(a);
        waitForNew(list, Collections.<String>emptyList(), R.id.titleText);
    }

    private List<String> titles() {
        return titles(list, R.id.titleText);
    }

    /**
     * Takes the titles before the click so the wait can tell the new answer from the rows already
     * shown.
     */
    private void choose(View button) throws Exception {
        List<String> before = titles();
        button.performClick();
        waitForNew(list, before, R.id.titleText);
    }

    @Test
    public void pagesLoadUpToTheLastAndPullingDownStartsAgain() throws Exception {
        courseTab();
        assertEquals(PAGE1, titles());
        // A negative distance pulls up for the next page; a positive one pulls down to refresh
        // from page one.
        pullList(list, -600);
        waitForNew(list, PAGE1, R.id.titleText);
        List<String> all = new ArrayList<>(PAGE1);
        all.addAll(Arrays.asList("Java Web 开发", "Python 爬虫", "Java 全套", "Python 全套"));
        assertEquals(all, titles());
        pullList(list, -600);
        // After the last page there is no new answer to wait for, so the test idles for a fixed
        // time and checks that nothing was added.
        idle(500);
        assertEquals("no page after the last", all, titles());
        pullList(list, 600);
        waitForNew(list, all, R.id.titleText);
        assertEquals(PAGE1, titles());
        pullList(list, -600);
        waitForNew(list, PAGE1, R.id.titleText);
        assertEquals(all, titles());

        // The row must be scrolled into view before child() can reach it; the last row opens the
        // knowledge-point screen and the first the course screen, each with its own key_free.
        list.setSelection(list.getCount() - 1);
        idle(50);
        child(list, list.getCount() - 1).findViewById(R.id.ll_course).performClick();
        assertEquals("202", next(KpointDetailsActivity.class).getStringExtra("key_free"));
        list.setSelection(0);
        idle(50);
        child(list, 0).findViewById(R.id.ll_course).performClick();
        assertEquals("101", next(CourseDetailsActivity.class).getStringExtra("key_free"));
    }

    @Test
    public void aFailedLoadClosesItsDialogOrPullAndIsAskedAgain() throws Exception {
        // The app is pointed at an address the test expects no answer from, so the first load
        // fails and must leave no progress dialog and an empty list.
        GlobalConfig.server = "http://127.0.0.1:1";
        a = startOn(R.id.rb_course);
        waitForToast("网络有点不给力");
        assertFalse(progressShows());
        list = tabList(a);
        assertEquals(0, list.getCount());
        GlobalConfig.server = server.url();
        pullList(list, 600);
        waitForNew(list, Collections.<String>emptyList(), R.id.titleText);
        assertEquals(PAGE1, titles());
        // A failed load-more must not stop the next pull from asking for page 2 again: 10 + 4 = 14
        // rows.
        GlobalConfig.server = "http://127.0.0.1:1";
        ShadowToast.reset();
        pullList(list, -600);
        waitForToast("网络有点不给力");
        GlobalConfig.server = server.url();
        pullList(list, -600);
        waitFor("page 2", () -> rows(list) == 14);
    }

    @Test
    public void aSubjectChosenOnTheHotCoursesKeepsThemHottestFirst() throws Exception {
        // Opened from the home page's hot courses link rather than the tab, so the same Java
        // subject comes back in another order than in the subject test below.
        a = start();
        tap(a, R.id.ll_home_more_hot);
        list = tabList(a);
        waitForNew(list, Collections.<String>emptyList(), R.id.titleText);
        View menu = menu(a, 0);
        ListView parents = (ListView) menu.findViewById(R.id.mLvCourse);
        // The child list is filled only after a parent is chosen, hence the idle before it is
        // read.
        parents.performItemClick(child(parents, 0), 0, 0);
        idle(50);
        ListView children = (ListView) menu.findViewById(R.id.mLvCourse_son);
        List<String> before = titles();
        children.performItemClick(child(children, 0), 0, 0);
        waitForNew(list, before, R.id.titleText);
        assertEquals(Arrays.asList("Java 入门", "Java Web 开发", "Java 进阶", "Java 全套"), titles());
    }

    @Test
    public void subjectFilterShowsItsCoursesAndAllShowsEveryCourse() throws Exception {
        courseTab();
        View menu = menu(a, 0);
        ListView parents = (ListView) menu.findViewById(R.id.mLvCourse);
        parents.performItemClick(child(parents, 0), 0, 0);
        ListView children = (ListView) menu.findViewById(R.id.mLvCourse_son);
        idle(50);
        List<String> before = titles();
        children.performItemClick(child(children, 0), 0, 0);
        waitForNew(list, before, R.id.titleText);
        assertEquals(Arrays.asList("Java 入门", "Java 进阶", "Java Web 开发", "Java 全套"), titles());
        // The first menu header now shows the chosen child subject's name.
        assertEquals("Java", ((TextView) ((ViewGroup) ((ViewGroup) menu).getChildAt(0)).getChildAt(0).findViewById(R.id.tv_tv)).getText().toString());

        menu(a, 0);
        parents.performItemClick(child(parents, 1), 1, 0);
        // Choosing all courses drops the subject filter, so page one comes back whole.
        choose(menu.findViewById(R.id.tv_all_course));
        assertEquals(PAGE1, titles());
    }

    @Test
    public void conditionsFilterAndResetShowsEveryCourseAgain() throws Exception {
        courseTab();
        View menu = menu(a, 1);
        // Both boxes stay bound to the same menu view each time it is reopened, so their state
        // carries over between choices.
        CheckBox free = (CheckBox) menu.findViewById(R.id.cb_free), pack = (CheckBox) menu.findViewById(R.id.cb_package);
        free.setChecked(true);
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("Java 入门", "平面设计入门", "英语语法"), titles());

        menu(a, 1);
        free.setChecked(false);
        pack.setChecked(true);
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("Java 全套", "Python 全套"), titles());

        menu(a, 1);
        choose(menu.findViewById(R.id.bt_reset));
        assertEquals(PAGE1, titles());
        // Reset must clear both boxes as well as the list filter.
        assertTrue(!free.isChecked() && !pack.isChecked());

        menu(a, 1);
        ((ViewGroup) menu.findViewById(R.id.fl_product_hot)).getChildAt(1).performClick();
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("UI设计实战", "图标设计"), titles());
        // A refresh and a sort are both expected to keep the member type chosen from the tag flow.
        pullList(list, 600);
        assertEquals("the member type stays on a refresh", Arrays.asList("UI设计实战", "图标设计"), titles());
        ((ListView) menu(a, 2).findViewById(R.id.mLvSort)).performItemClick(null, 3, 0);
        waitForNew(list, Arrays.asList("UI设计实战", "图标设计"), R.id.titleText);
        assertEquals("and on a sort", Arrays.asList("图标设计", "UI设计实战"), titles());
    }

    @Test
    public void sortOrdersByPriceNewestOrPopularity() throws Exception {
        courseTab();
        pullList(list, -600);
        waitForNew(list, PAGE1, R.id.titleText);
        // The expected first titles for sort positions 4, 3, 2 and 1 in turn: i = 0 picks position
        // 4 and expects "UI设计实战".
        String[] firsts = {"UI设计实战", "Java 入门", "英语口语", "Java Web 开发"};
        for (int i = 0; i < 4; i++) {
            View menu = menu(a, 2);
            ListView sorts = (ListView) menu.findViewById(R.id.mLvSort);
            List<String> before = titles();
            sorts.performItemClick(child(sorts, 4 - i), 4 - i, 0);
            waitForNew(list, before, R.id.titleText);
            assertEquals(firsts[i], titles().get(0));
        }
        // Sorting restarts paging, so a pull up after it must again bring the list to 14 rows.
        pullList(list, -600);
        waitFor("page 2 of the sorted list", () -> rows(list) == 14);
    }

    /** Condition tags that exactly fill their flow's width stay on one line, inside the height it measured. */
    @Test
    public void tagsThatExactlyFillTheirFlowStayOnOneLine() throws Exception {
        courseTab();
        ViewGroup hot = (ViewGroup) menu(a, 1).findViewById(R.id.fl_product_hot);
        // Measuring unbounded gives each tag its natural width; the sum adds each right margin, so
        // the exact width leaves no spare pixel.
        hot.measure(0, 0);
        int width = 0;
        for (int i = 0; i < hot.getChildCount(); i++) {
            View tag = hot.getChildAt(i);
            width += tag.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).rightMargin;
        }
        hot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        hot.layout(0, 0, width, hot.getMeasuredHeight());
        View last = hot.getChildAt(hot.getChildCount() - 1);
        // A top of 0 for the last tag means it did not wrap to a second line.
        assertEquals(0, last.getTop());
        assertTrue(last.getBottom() <= hot.getMeasuredHeight());
    }
}
