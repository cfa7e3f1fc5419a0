/*
 * Robolectric tests for CourseDetailsActivity and KpointDetailsActivity against the test server.
 * They open a course from home or from the course tab, then check the three tab fragments, paging
 * and posting comments, favourites, sharing, the hand-off to BuyNowActivity, and the reload after
 * a login or a WeChat payment. Hooks.down takes a server route down and Hooks.hold holds its
 * answer. The Runnable each returns brings the route back or releases the answer, so failing, late
 * and abandoned requests can be staged.
 */
package evrerex.evrerex.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Fragment.Course.CourseCommentsFragment;
import evrerex.evrerex.Fragment.Course.CourseDirectoryFragment;
import evrerex.evrerex.Fragment.Course.CourseIntroduceFragment;
import evrerex.evrerex.Fragment.Course.CourseKpointFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.wxapi.WXPayEntryActivity;
import evrerex.server.Hooks;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Course and package details: tabs, comments, favourite, share, buy and the refresh after login or payment. */
public class CourseDetailsTest extends AppTest {

    @Test
    public void aCourseTappedOnHomeOpensItsIntroductionDirectoryAndComments() throws Exception {
        // The first free course on the home grid carries the id 101 in its key_free extra.
        MainActivity main = start();
        GridView free = main.findViewById(R.id.gv_home_free);
        waitFor("the free courses", () -> free.getAdapter() != null && free.getCount() > 0);
        free.performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals("101", intent.getStringExtra("key_free"));
        CourseDetailsActivity a = tabsOf(open(CourseDetailsActivity.class, intent));

        assertEquals("课程详情", text(a, R.id.tv_title));
        TabLayout tabs = a.findViewById(R.id.course_tablayout);
        assertEquals("介绍 目录 评论", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        CourseIntroduceFragment intro = fragment(a, CourseIntroduceFragment.class);
        assertEquals("从零开始学 Java：环境、语法与面向对象。", text(intro.getView(), R.id.tv_course_introduce).trim());
        assertEquals("Java 入门", text(intro.getView(), R.id.tv_course_title));
        assertEquals("张老师", text(intro.getView(), R.id.tv_teacher));
        // Course 101 costs 0.0, and a free course hides its buy button.
        assertEquals("0.0", text(intro.getView(), R.id.tv_course_price));
        assertEquals("a free course has no buy button", View.GONE, view(intro, R.id.bt_course_buy).getVisibility());

        ExpandableListView dir = view(fragment(a, CourseDirectoryFragment.class), R.id.elv_directory);
        // Course 101's directory shows three rows, the first group named after the first chapter;
        // course 102 shows four rows later on.
        waitFor("the directory", () -> dir.getCount() == 3);
        assertEquals("第一章 环境", ((CoursePlayEntity.EntityBean.ParentKpointListBean) dir.getExpandableListAdapter().getGroup(0)).getName());

        tabs.getTabAt(2).select();
        ListView comments = view(fragment(a, CourseCommentsFragment.class), R.id.lv_courser_comments);
        waitFor("the comments", () -> comments.getAdapter() != null && comments.getCount() == 2);
    }

    @Test
    public void commentsArePagedAndPostedByALoggedInUserOnly() throws Exception {
        // Ten comments are added to course 101 on top of the two it already shows, 12 in all: ten
        // on the first page and two more after pulling the list up.
        for (int i = 1; i <= 10; i++) post("ajax/addcomment", "userId", "1", "otherId", "101", "content", "评论" + i, "type", "2");
        CourseDetailsActivity a = details(101);
        ((TabLayout) a.findViewById(R.id.course_tablayout)).getTabAt(2).select();
        CourseCommentsFragment f = fragment(a, CourseCommentsFragment.class);
        ListView list = view(f, R.id.lv_courser_comments);
        waitFor("the first page", () -> list.getAdapter() != null && list.getCount() == 10);
        assertEquals("newest first", "评论10", text(row(list, 0), R.id.tv_content_comment));
        // A negative pull here loads the next page, while the positive pull in the retry test
        // reloads the first page.
        pullList(list, -250);
        waitFor("the second page", () -> list.getCount() == 12);

        TextView box = view(f, R.id.et_comments);
        View send = view(f, R.id.bt_comments);
        // Sending is refused while the box is empty; with text but logged out it opens the login
        // page, and after login it succeeds, reloads page one with the new comment first and
        // clears the box.
        send.performClick();
        waitForToast("评论内容不能为空");
        box.setText("好课");
        send.performClick();
        next(LoginPageActivity.class);
        loginDemo();
        send.performClick();
        waitForToast("评论成功");
        waitFor("page 1 again, the new comment first", () -> list.getCount() == 10
                && "好课".equals(text(row(list, 0), R.id.tv_content_comment)));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void favouriteIsAddedAndRemovedWithItsIcon() throws Exception {
        CourseDetailsActivity a = details(101);
        ImageView fav = a.findViewById(R.id.iv_collection);
        // Logged out, the tap opens the login page. Logged in, it adds the favourite and switches
        // the icon to details_collection_tj, which a freshly opened details screen also shows from
        // the server's data. A further tap removes it and restores details_collection.
        fav.performClick();
        assertEquals("logged out: login first", LoginPageActivity.class.getName(), next().getComponent().getClassName());
        loginDemo();
        fav.performClick();
        waitForToast("收藏成功");
        assertEquals(R.drawable.details_collection_tj, shadowOf(fav.getDrawable()).getCreatedFromResId());
        ImageView again = details(101).findViewById(R.id.iv_collection);
        assertEquals("the server keeps it", R.drawable.details_collection_tj, shadowOf(again.getDrawable()).getCreatedFromResId());
        fav.performClick();
        waitForToast("取消收藏成功");
        assertEquals(R.drawable.details_collection, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesToWechatFriendsAndMoments() throws Exception {
        loginDemo();
        CourseDetailsActivity a = details(101);
        // For each target, iv_share opens a popup and choosing the target closes it and toasts
        // that the share succeeded.
        for (int target : new int[]{R.id.ll_wx_share, R.id.ll_moments_share}) {
            ShadowToast.reset();
            a.findViewById(R.id.iv_share).performClick();
            PopupWindow popup = popup();
            popup.getContentView().findViewById(target).performClick();
            assertFalse(popup.isShowing());
            waitForToast("分享成功");
        }
    }

    @Test
    public void buyOpensCheckoutWithTheCourseAndPaymentRefreshesTheDetails() throws Exception {
        loginDemo();
        CourseDetailsActivity a = details(102);
        View buy = view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        // The checkout receives type COURSE and the entity of course 102.
        Intent checkout = next(BuyNowActivity.class);
        assertEquals("COURSE", checkout.getStringExtra("type_pay"));
        assertEquals(102, ((CoursePlayEntity.EntityBean) checkout.getSerializableExtra("buy_entity")).getCourse().getCourseId());

        // After buy(102, 99) has run, a WeChat success sent to a fresh WXPayEntryActivity makes
        // the still open details reload and hide the buy button.
        buy(102, 99);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        waitFor("the details as bought", () -> view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility() == View.GONE);
    }

    @Test
    public void loginRefreshesTheDetails() throws Exception {
        // The course is bought before login, so the logged out details still show the button until
        // the login started from the favourite icon makes them reload.
        buy(102, 99);
        CourseDetailsActivity a = details(102);
        assertEquals(View.VISIBLE, view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility());
        a.findViewById(R.id.iv_collection).performClick();
        LoginPageActivity login = open(LoginPageActivity.class, next());
        type(login, R.id.et_user, "demo");
        type(login, R.id.et_pwd, "demo123");
        login.findViewById(R.id.bt_login).performClick();
        waitFor("the details of the bought course", () -> view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility() == View.GONE);
    }

    @Test
    public void aPackageOnTheCourseTabListsItsCourses() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.rb_course).performClick();
        waitFor("the courses", () -> main.findViewById(R.id.lv_course_refresh) != null
                && ((ListView) main.findViewById(R.id.lv_course_refresh)).getCount() > 0);
        ListView list = main.findViewById(R.id.lv_course_refresh);
        // Pulling the course list up loads page 2 with 14 rows, among them the package titled Java
        // 全套, whose row opens KpointDetailsActivity.
        pullList(list, -250);
        waitFor("the packages on page 2", () -> list.getCount() == 14);
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.titleText).equals("Java 全套")) row.findViewById(R.id.ll_course).performClick();
        }
        KpointDetailsActivity k = tabsOf(follow(KpointDetailsActivity.class));
        TabLayout tabs = k.findViewById(R.id.details_tablayout);
        assertEquals("套餐介绍 套餐目录 套餐评论", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        CourseKpointFragment f = fragment(k, CourseKpointFragment.class);
        ListView courses = view(f, R.id.lv_kpoint);
        // The package holds two courses; the second opens course 102, while buying from the
        // package passes the package's own id, 201.
        assertEquals(2, courses.getCount());
        assertEquals("Java 进阶", text(row(courses, 1), R.id.courseName));
        courses.performItemClick(null, 1, 1);
        assertEquals("102", next().getStringExtra("key_free"));
        loginDemo();
        tap(k, R.id.iv_share);
        popup().getContentView().findViewById(R.id.ll_wx_share).performClick();
        waitForToast("分享成功");
        view(f, R.id.bt_course_buy).performClick();
        assertEquals(201, ((CoursePlayEntity.EntityBean) next().getSerializableExtra("buy_entity")).getCourse().getCourseId());
    }

    @Test
    public void favouriteAndShareWaitForTheCourseOrPackage() throws Exception {
        // With front/couinfo down the details show the network toast, and the favourite and share
        // taps that follow open nothing; the package screen's share opens no popup either.
        Hooks.down(server, "front/couinfo");
        loginDemo();
        CourseDetailsActivity a = open(CourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", "101"));
        waitForToast("网络连接不给力，请退出重新进入");
        a.findViewById(R.id.iv_collection).performClick();
        a.findViewById(R.id.iv_share).performClick();
        tap(open(KpointDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class).putExtra("key_free", "201")), R.id.iv_share);
        assertNull("nothing to share", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aCourseOrPackageLeftBeforeItAnswersIsQuiet() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(CourseDetailsActivity.class, KpointDetailsActivity.class)) {
            // Each screen is created and destroyed before its request for item 201 answers, and
            // the late answer must throw nothing.
            Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key_free", "201")).create().destroy();
            idle();
        }
    }
    public void leavingBeforeTheDirectoryCommentsOrALessonAnswerIsNoCrash() throws Exception {
        // The directory answer is held, the screen is torn down, and only then is the answer
        // released; the loop waits up to 500 rounds of 10 ms for the three fragments.
        Runnable directory = Hooks.hold(server, "front/kpoint");
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", "101")).setup();
        for (int i = 0; i < 500 && c.get().getSupportFragmentManager().getFragments().size() < 3; i++) {
            Thread.sleep(10);
            idle(10);
        }
        c.pause().stop().destroy();
        directory.run();
        idle();

        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity live = liveCourse(0);
        // Same order for a live course: the lesson's video/url answer is held, the screen is
        // closed, then the answer is released.
        Runnable lesson = Hooks.hold(server, "video/url");
        lesson(live, 2);
        close(live);
        lesson.run();
        idle();
    }

    @Test
    public void aRecycledDirectoryRowShowsOnlyItsOwnLabels() throws Exception {
        ExpandableListView dir = view(fragment(details(102), CourseDirectoryFragment.class), R.id.elv_directory);
        waitFor("the directory", () -> dir.getCount() == 4);
        ExpandableListAdapter rows = dir.getExpandableListAdapter();
        // The first child shows the audition label, and children 1 and 2 built from that child's
        // view as convertView must hide it again.
        assertEquals(View.VISIBLE, rows.getChildView(0, 0, false, null, dir).findViewById(R.id.tv_audition).getVisibility());
        for (int i = 1; i <= 2; i++) {
            View recycled = rows.getChildView(0, i, false, rows.getChildView(0, 0, false, null, dir), dir);
            assertEquals(View.GONE, recycled.findViewById(R.id.tv_audition).getVisibility());
        }
    }

    @Test
    public void commentsThatFailAreAskedAgain() throws Exception {
        for (int i = 1; i <= 10; i++) post("ajax/addcomment", "userId", "1", "otherId", "101", "content", "评论" + i, "type", "2");
        // With the comments route down the tab shows the network toast; once restored, a pull down
        // loads page one.
        Runnable up = Hooks.down(server, "ajax/queryCommon");
        CourseDetailsActivity a = details(101);
        ((TabLayout) a.findViewById(R.id.course_tablayout)).getTabAt(2).select();
        ListView list = view(fragment(a, CourseCommentsFragment.class), R.id.lv_courser_comments);
        waitForToast("网络有点不给力");
        up.run();
        pullList(list, 250);
        waitFor("the first page", () -> list.getAdapter() != null && list.getCount() == 10);
        // Taking the route down again makes the next-page pull fail with the toast, and the pull
        // after restoring reaches all 12 comments.
        up = Hooks.down(server, "ajax/queryCommon");
        ShadowToast.reset();
        pullList(list, -250);
        waitForToast("网络有点不给力");
        up.run();
        pullList(list, -250);
        waitFor("the second page", () -> list.getCount() == 12);
    }
}
