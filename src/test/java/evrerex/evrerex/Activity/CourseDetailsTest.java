package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Fragment.Course.CourseCommentsFragment;
import evrerex.evrerex.Fragment.Course.CourseDirectoryFragment;
import evrerex.evrerex.Fragment.Course.CourseIntroduceFragment;
import evrerex.evrerex.Fragment.Course.CourseKpointFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course and package details: tabs, comments, favourite, share, buy and the refresh after login or payment. */
public class CourseDetailsTest extends CourseTest {

    @Test
    public void aCourseTappedOnHomeOpensItsIntroductionDirectoryAndComments() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        GridView free = main.findViewById(R.id.gv_home_free);
        waitFor("the free courses", () -> free.getAdapter() != null && free.getCount() > 0);
        free.performItemClick(null, 0, 0);
        Intent intent = next(main);
        assertEquals("101", intent.getStringExtra("key_free"));
        CourseDetailsActivity a = (CourseDetailsActivity) tabsOf(open(CourseDetailsActivity.class, intent));

        assertEquals("课程详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.course_tablayout);
        assertEquals("介绍 目录 评论", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        CourseIntroduceFragment intro = fragment(a, CourseIntroduceFragment.class);
        assertEquals("从零开始学 Java：环境、语法与面向对象。", ((TextView) view(intro, R.id.tv_course_introduce)).getText().toString().trim());
        assertEquals("Java 入门", ((TextView) view(intro, R.id.tv_course_title)).getText().toString());
        assertEquals("张老师", ((TextView) view(intro, R.id.tv_teacher)).getText().toString());
        assertEquals("0.0", ((TextView) view(intro, R.id.tv_course_price)).getText().toString());
        assertEquals("a free course has no buy button", View.GONE, view(intro, R.id.bt_course_buy).getVisibility());

        ExpandableListView dir = view(fragment(a, CourseDirectoryFragment.class), R.id.elv_directory);
        waitFor("the directory", () -> dir.getCount() == 3);
        assertEquals("第一章 环境", ((CoursePlayEntity.EntityBean.ParentKpointListBean) dir.getExpandableListAdapter().getGroup(0)).getName());

        tabs.getTabAt(2).select();
        ListView comments = view(fragment(a, CourseCommentsFragment.class), R.id.lv_courser_comments);
        waitFor("the comments", () -> comments.getAdapter() != null && comments.getCount() == 2);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger dragged up over the list's layout (a pull at the bottom loads more). */
    static void pullUp(PullToRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {300, 200, 50, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0));
    }

    @Test
    public void commentsArePagedAndPostedByALoggedInUserOnly() throws Exception {
        for (int i = 1; i <= 10; i++) call("ajax/addcomment", "userId", "1", "otherId", "101", "content", "评论" + i, "type", "2");
        CourseDetailsActivity a = course(101);
        ((TabLayout) a.findViewById(R.id.course_tablayout)).getTabAt(2).select();
        CourseCommentsFragment f = fragment(a, CourseCommentsFragment.class);
        ListView list = view(f, R.id.lv_courser_comments);
        waitFor("the first page", () -> list.getAdapter() != null && list.getCount() == 10);
        assertEquals("newest first", "评论10", text(list.getAdapter().getView(0, null, list), R.id.tv_content_comment));
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pullUp(view(f, R.id.comments_refresh));
        waitFor("the second page", () -> list.getCount() == 12);

        TextView box = view(f, R.id.et_comments);
        View send = view(f, R.id.bt_comments);
        send.performClick();
        toastIs("评论内容不能为空");
        box.setText("好课");
        send.performClick();
        assertEquals(LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        loginDemo();
        send.performClick();
        toastIs("评论成功");
        waitFor("page 1 again, the new comment first", () -> list.getCount() == 10
                && "好课".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_content_comment)));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void favouriteIsAddedAndRemovedWithItsIcon() throws Exception {
        CourseDetailsActivity a = course(101);
        ImageView fav = a.findViewById(R.id.iv_collection);
        fav.performClick();
        assertEquals("logged out: login first", LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        loginDemo();
        fav.performClick();
        toastIs("收藏成功");
        assertEquals(R.drawable.details_collection_tj, shadowOf(fav.getDrawable()).getCreatedFromResId());
        ImageView again = course(101).findViewById(R.id.iv_collection);
        assertEquals("the server keeps it", R.drawable.details_collection_tj, shadowOf(again.getDrawable()).getCreatedFromResId());
        fav.performClick();
        toastIs("取消收藏成功");
        assertEquals(R.drawable.details_collection, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesToWechatFriendsAndMoments() throws Exception {
        loginDemo();
        CourseDetailsActivity a = course(101);
        for (int target : new int[]{R.id.ll_wx_share, R.id.ll_moments_share}) {
            org.robolectric.shadows.ShadowToast.reset();
            a.findViewById(R.id.iv_share).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(target).performClick();
            assertFalse(popup.isShowing());
            toastIs("分享成功");
        }
    }

    @Test
    public void buyOpensCheckoutWithTheCourseAndPaymentRefreshesTheDetails() throws Exception {
        loginDemo();
        CourseDetailsActivity a = course(102);
        View buy = view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        Intent checkout = next(a);
        assertEquals(BuyNowActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("COURSE", checkout.getStringExtra("type_pay"));
        assertEquals(102, ((CoursePlayEntity.EntityBean) checkout.getSerializableExtra("buy_entity")).getCourse().getCourseId());

        demoBuys(102, 99);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        waitFor("the details as bought", () -> view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility() == View.GONE);
    }

    @Test
    public void loginRefreshesTheDetails() throws Exception {
        demoBuys(102, 99);
        CourseDetailsActivity a = course(102);
        assertEquals(View.VISIBLE, view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility());
        a.findViewById(R.id.iv_collection).performClick();
        LoginPageActivity login = open(LoginPageActivity.class, next(a));
        ((TextView) login.findViewById(R.id.et_user)).setText("demo");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        waitFor("the details of the bought course", () -> view(fragment(a, CourseIntroduceFragment.class), R.id.bt_course_buy).getVisibility() == View.GONE);
    }

    @Test
    public void aPackageOnTheCourseTabListsItsCourses() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.rb_course)).performClick();
        waitFor("the courses", () -> main.findViewById(R.id.lv_course_refresh) != null
                && ((ListView) main.findViewById(R.id.lv_course_refresh)).getCount() > 0);
        ListView list = main.findViewById(R.id.lv_course_refresh);
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pullUp((PullToRefreshLayout) list.getParent());
        waitFor("the packages on page 2", () -> list.getCount() == 14);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.titleText).equals("Java 全套")) row.findViewById(R.id.ll_course).performClick();
        }
        Intent intent = next(main);
        assertEquals(KpointDetailsActivity.class.getName(), intent.getComponent().getClassName());
        KpointDetailsActivity k = (KpointDetailsActivity) tabsOf(open(KpointDetailsActivity.class, intent));
        TabLayout tabs = k.findViewById(R.id.details_tablayout);
        assertEquals("套餐介绍 套餐目录 套餐评论", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        CourseKpointFragment f = fragment(k, CourseKpointFragment.class);
        ListView courses = view(f, R.id.lv_kpoint);
        assertEquals(2, courses.getCount());
        assertEquals("Java 进阶", text(courses.getAdapter().getView(1, null, courses), R.id.courseName));
        courses.performItemClick(null, 1, 1);
        assertEquals("102", next(k).getStringExtra("key_free"));
        loginDemo();
        view(f, R.id.bt_course_buy).performClick();
        assertEquals(201, ((CoursePlayEntity.EntityBean) next(k).getSerializableExtra("buy_entity")).getCourse().getCourseId());
    }
}
