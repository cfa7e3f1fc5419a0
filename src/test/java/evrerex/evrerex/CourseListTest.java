package evrerex.evrerex;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.KpointDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.Utils.GlobalConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-17: the course tab's pages, its subject, condition and sort menus, and a row's details. */
public class CourseListTest extends MainScreens {
    private static final List<String> PAGE1 = Arrays.asList("Java 入门", "Java 进阶", "Python 基础", "Python 数据分析",
            "平面设计入门", "UI设计实战", "图标设计", "英语口语", "英语语法", "英语写作");
    private MainActivity a;
    private ListView list;

    private void courseTab() throws Exception {
        a = start();
        a.findViewById(R.id.rb_course).performClick();
        idle(0);
        list = courseList(a);
        waitForNew(list, Collections.<String>emptyList(), R.id.titleText);
    }

    private List<String> rows() {
        return titles(list, R.id.titleText);
    }

    /** Scrolls to the list's top and pulls it down (refresh), or to its end and up (next page). */
    private void pullList(boolean down) {
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle(50);
        pull(shown(a).getView().findViewById(R.id.refresh_view), down ? 600 : -600);
    }

    /** Opens a tab of the menu above the list. */
    private View menu(int tab) {
        ViewGroup menu = (ViewGroup) shown(a).getView().findViewById(R.id.mMenuView);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        idle(500);
        return menu;
    }

    private void choose(View button) throws Exception {
        List<String> before = rows();
        button.performClick();
        waitForNew(list, before, R.id.titleText);
    }

    @Test
    public void pagesLoadUpToTheLastAndPullingDownStartsAgain() throws Exception {
        courseTab();
        assertEquals(PAGE1, rows());
        pullList(false);
        waitForNew(list, PAGE1, R.id.titleText);
        List<String> all = new ArrayList<>(PAGE1);
        all.addAll(Arrays.asList("Java Web 开发", "Python 爬虫", "Java 全套", "Python 全套"));
        assertEquals(all, rows());
        pullList(false);
        idle(500);
        assertEquals("no page after the last", all, rows());
        pullList(true);
        waitForNew(list, all, R.id.titleText);
        assertEquals(PAGE1, rows());
        pullList(false);
        waitForNew(list, PAGE1, R.id.titleText);
        assertEquals(all, rows());

        list.setSelection(list.getCount() - 1);
        idle(50);
        row(list, list.getCount() - 1).findViewById(R.id.ll_course).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(KpointDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", details.getStringExtra("key_free"));
        list.setSelection(0);
        idle(50);
        row(list, 0).findViewById(R.id.ll_course).performClick();
        details = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("key_free"));
    }

    @Test
    public void aListThatFirstBroughtNothingFillsOnRefresh() throws Exception {
        GlobalConfig.server = "http://127.0.0.1:1";
        a = start();
        a.findViewById(R.id.rb_course).performClick();
        idle(0);
        Thread.sleep(300);
        idle(0);
        list = courseList(a);
        assertEquals(0, list.getCount());
        GlobalConfig.server = server.url();
        pullList(true);
        waitForNew(list, Collections.<String>emptyList(), R.id.titleText);
        assertEquals(PAGE1, rows());
    }

    @Test
    public void subjectFilterShowsItsCoursesAndAllShowsEveryCourse() throws Exception {
        courseTab();
        View menu = menu(0);
        ListView parents = (ListView) menu.findViewById(R.id.mLvCourse);
        parents.performItemClick(row(parents, 0), 0, 0);
        ListView children = (ListView) menu.findViewById(R.id.mLvCourse_son);
        idle(50);
        List<String> before = rows();
        children.performItemClick(row(children, 0), 0, 0);
        waitForNew(list, before, R.id.titleText);
        assertEquals(Arrays.asList("Java 入门", "Java 进阶", "Java Web 开发", "Java 全套"), rows());
        assertEquals("Java", ((TextView) ((ViewGroup) ((ViewGroup) menu).getChildAt(0)).getChildAt(0).findViewById(R.id.tv_tv)).getText().toString());

        menu(0);
        parents.performItemClick(row(parents, 1), 1, 0);
        choose(menu.findViewById(R.id.tv_all_course));
        assertEquals(PAGE1, rows());
    }

    @Test
    public void conditionsFilterAndResetShowsEveryCourseAgain() throws Exception {
        courseTab();
        View menu = menu(1);
        CheckBox free = (CheckBox) menu.findViewById(R.id.cb_free), pack = (CheckBox) menu.findViewById(R.id.cb_package);
        free.setChecked(true);
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("Java 入门", "平面设计入门", "英语语法"), rows());

        menu(1);
        free.setChecked(false);
        pack.setChecked(true);
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("Java 全套", "Python 全套"), rows());

        menu(1);
        choose(menu.findViewById(R.id.bt_reset));
        assertEquals(PAGE1, rows());
        assertTrue(!free.isChecked() && !pack.isChecked());

        menu(1);
        ((ViewGroup) menu.findViewById(R.id.fl_product_hot)).getChildAt(1).performClick();
        choose(menu.findViewById(R.id.bt_determine));
        assertEquals(Arrays.asList("UI设计实战", "图标设计"), rows());
    }

    @Test
    public void sortOrdersByPriceNewestOrPopularity() throws Exception {
        courseTab();
        String[] firsts = {"UI设计实战", "Java 入门", "英语口语", "Java Web 开发"};
        for (int i = 0; i < 4; i++) {
            View menu = menu(2);
            ListView sorts = (ListView) menu.findViewById(R.id.mLvSort);
            List<String> before = rows();
            sorts.performItemClick(row(sorts, 4 - i), 4 - i, 0);
            waitForNew(list, before, R.id.titleText);
            assertEquals(firsts[i], rows().get(0));
        }
    }
}
