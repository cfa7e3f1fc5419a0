/*
 * Drives the Me page's account, coupon, course, message, favourite and course-card screens under
 * Robolectric against the test server. Each test logs in as the demo user, seeds the server, opens
 * a screen and waits on its views. The helpers inherited from AppTest do the opening, pulling and
 * row reading, while courses, tab, recovers and pages add screen intents, coupon-tab lookup and
 * paged-list scripts on top. Several tests take a route down or hold its answer with Hooks, so
 * that failed or late answers are seen to be reported, asked again, or dropped without a crash.
 * Every paged list is checked at ten rows to a page.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me page's screens (jobs 53-59) against the server, and the list rules they rest on. */
public class MeScreensTest extends AppTest {

    /**
     * Builds the MeCourseActivity intent with its mecourse kind. The tests pass 1 for bought
     * courses and packages and 2 for lives; opening the screen without the extra makes it finish,
     * as myCoursesOpenedWithoutAKindCloseAndAskNothing checks.
     */
    static Intent courses(int mecourse) {
        return new Intent(RuntimeEnvironment.getApplication(), MeCourseActivity.class).putExtra("mecourse", mecourse);
    }

    @Test
    public void accountShowsBalanceAndEntriesAndTopUpOpensCheckout() throws Exception {
        loginDemo();
        // A credit of 50 makes one account entry. The balance is shown with one decimal, as 50.0,
        // and the entry's amount with a leading plus, as +50.0.
        server.credit(1, 50);
        MeAccountActivity a = open(MeAccountActivity.class);
        ListView list = a.findViewById(R.id.lv_account);
        // The balance arrives asynchronously, so it is waited for before the entry rows are
        // counted.
        waitFor("the balance", () -> "50.0".equals(text(a, R.id.tv_money)));
        assertEquals(1, rows(list));
        assertEquals("管理员充值", text(row(list, 0), R.id.tv_account_title));
        assertEquals("+50.0", text(row(list, 0), R.id.tv_account_money));

        // The title bar's right-hand text is the top-up: it starts checkout with type_pay ACCOUNT.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("ACCOUNT", next(BuyNowActivity.class).getStringExtra("type_pay"));
    }

    /** CPN20OFF used on a package: none usable, two used, one expired; each tab's empty picture follows its own count. */
    @Test
    public void couponsAreCountedAndListedInTheirThreeStates() throws Exception {
        loginDemo();
        // 129 pays for the package 202 with CPN20OFF, which uses that coupon up, so the three
        // counts then read 0 usable, 2 used and 1 expired.
        server.credit(1, 129);
        order(202, "CPN20OFF");
        MeCouponsActivity a = open(MeCouponsActivity.class);
        waitFor("the counts", () -> "0".equals(text(a, R.id.can_use_two)) && "2".equals(text(a, R.id.record_two)) && "1".equals(text(a, R.id.overdue_two)));
        View canUse = tab(a, 0);
        waitFor("no usable coupon", () -> canUse.findViewById(R.id.iv_coupons_me).getVisibility() == View.VISIBLE);
        assertEquals(0, rows((ListView) canUse.findViewById(R.id.lv_me_coupons)));

        // Tapping the used header selects the second tab before its fragment's list is read.
        a.findViewById(R.id.rl_coupons_record).performClick();
        View used = tab(a, 1);
        ListView usedList = used.findViewById(R.id.lv_me_coupons);
        waitFor("the used coupons", () -> rows(usedList) == 2);
        assertEquals(View.GONE, used.findViewById(R.id.iv_coupons_me).getVisibility());

        a.findViewById(R.id.rl_coupons_using).performClick();
        ListView expired = tab(a, 2).findViewById(R.id.lv_me_coupons);
        waitFor("the expired coupon", () -> rows(expired) == 1);
        assertEquals("已过期", text(row(expired, 0), R.id.tv_states));
        assertEquals("CPN5OLD", text(row(expired, 0), R.id.tv_number));
    }

    /**
     * Runs the pending main-looper work first, so the fragments the activity added are in the
     * manager. It then takes the i-th fragment's view; the tests use 0 for usable, 1 for used and
     * 2 for expired.
     */
    static View tab(MeCouponsActivity a, int i) {
        idle();
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.get(i).getView();
    }

    /** A load-more that fails on the network leaves page 2 to the next pull. */
    @Test
    public void aCouponListRefreshedAfterLoadingMoreShowsTheFirstPage() throws Exception {
        loginDemo();
        // The demo user already holds one usable coupon, so 11 more make 12: a first page of 10
        // and a second page of 2.
        Hooks.coupons(server, 1, 11);
        MeCouponsActivity a = open(MeCouponsActivity.class);
        ListView list = tab(a, 0).findViewById(R.id.lv_me_coupons);
        waitFor("page 1", () -> rows(list) == 10);
        // The first load-more (negative dy) fails while the route is down. After up.run the same
        // pull must ask for page 2 again, so 12 rows show rather than 10.
        Runnable up = Hooks.down(server, "myCouPon");
        pullList(list, -400);
        up.run();
        pullList(list, -400);
        waitFor("page 2", () -> rows(list) == 12);
        // A downward pull refreshes, and it must replace the 12 rows with page 1's 10 instead of
        // appending to them.
        pullList(list, 400);
        waitFor("page 1 again", () -> rows(list) == 10);
    }

    /** Each tab's first page and a refresh fail on the network, and say so; once it is back a refresh fills the tab. */
    @Test
    public void couponTabsRecoverFromFailedLoads() throws Exception {
        loginDemo();
        // The route is down before the screen opens, so the first tab's initial load fails. For
        // tabs 1 and 2 the loop takes the route down again and resets the toast before switching
        // tab.
        Runnable up = Hooks.down(server, "myCouPon");
        MeCouponsActivity a = open(MeCouponsActivity.class);
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                up = Hooks.down(server, "myCouPon");
                ShadowToast.reset();
                tap(a, i == 1 ? R.id.rl_coupons_record : R.id.rl_coupons_using);
            }
            ListView list = tab(a, i).findViewById(R.id.lv_me_coupons);
            assertEquals("网络有点不给力", ShadowToast.getTextOfLatestToast());
            // The first refresh is pulled while the route is still down, so a failed refresh is
            // covered as well. After up.run, the second refresh must load the tab's one coupon.
            pullList(list, 400);
            up.run();
            pullList(list, 400);
            waitFor("the tab's coupon", () -> rows(list) == 1);
        }
    }

    /** The one usable coupon is used: a refresh empties the tab. */
    @Test
    public void aRefreshWithNoCouponLeftEmptiesTheTab() throws Exception {
        loginDemo();
        View canUse = tab(open(MeCouponsActivity.class), 0);
        ListView list = canUse.findViewById(R.id.lv_me_coupons);
        waitFor("the coupon", () -> rows(list) == 1);
        // Ordering 202 with CPN20OFF uses the only usable coupon, so the next refresh must empty
        // the list and show the empty picture.
        server.credit(1, 129);
        order(202, "CPN20OFF");
        pullList(list, 400);
        waitFor("no coupon", () -> canUse.findViewById(R.id.iv_coupons_me).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    /** The user leaves while a tab's request is on its way. */
    @Test
    public void couponAnswersArrivingAfterLeavingAreDropped() throws Exception {
        loginDemo();
        MeCouponsActivity a = open(MeCouponsActivity.class);
        View refresh = tab(a, 0).findViewById(R.id.refresh_view);
        new Handler(Looper.getMainLooper()).post(() -> close(a)); // queued ahead of the refresh's answer
        pull(refresh, 400);
        // For the used and expired tabs in turn: open the screen, switch to the tab, and close at
        // once. The tab's first request is then answered after the activity is gone, and idle
        // flushes that answer; the test passes as long as nothing throws.
        for (int id : new int[] {R.id.rl_coupons_record, R.id.rl_coupons_using}) {
            MeCouponsActivity b = open(MeCouponsActivity.class);
            b.findViewById(id).performClick();
            // Runs the tab switch now, so the tab's fragment is attached and has asked for its
            // list before close.
            b.getSupportFragmentManager().executePendingTransactions();
            close(b);
            idle();
        }
    }

    @Test
    public void myCoursesListAPackageWithItsCoursesAndMyLivesOpenAsLives() throws Exception {
        loginDemo();
        // Buys the package 201 and the live 302, which go to the kind-1 and kind-2 lists
        // respectively.
        buy(201, 89);
        buy(302, 59);
        ListView list = open(MeCourseActivity.class, courses(1)).findViewById(R.id.lv_me_course);
        waitFor("the package", () -> rows(list) == 1);
        View pack = row(list, 0);
        assertEquals("Java 全套", text(pack, R.id.tv_package));
        // A package row hides the single-course block and lists its two courses in the inner list
        // instead.
        assertEquals(View.GONE, pack.findViewById(R.id.ll_course).getVisibility());
        ListView inner = pack.findViewById(R.id.lv_MY_Kpoint);
        assertEquals(2, rows(inner));
        View second = row(inner, 1);
        assertEquals("Java 进阶", text(second, R.id.titleText));
        assertEquals("99.0", text(second, R.id.playNum));
        second.findViewById(R.id.ll_course).performClick();
        // The course id travels as a string under key_free; a live also carries key_zhibo set to
        // 1.
        assertEquals("102", next(CourseDetailsActivity.class).getStringExtra("key_free"));

        ListView lives = open(MeCourseActivity.class, courses(2)).findViewById(R.id.lv_me_course);
        waitFor("the live", () -> rows(lives) == 1);
        assertEquals("Python 直播课", text(row(lives, 0), R.id.titleText));
        row(lives, 0).findViewById(R.id.ll_course).performClick();
        Intent i = next();
        assertEquals("302", i.getStringExtra("key_free"));
        assertEquals(1, i.getIntExtra("key_zhibo", 0));
    }

    /** After loading more, a payment (posted as WeChat's pay answer posts it) reloads page 1 in place of the rows. */
    @Test
    public void aPaymentReloadsTheAccountFromItsFirstPage() throws Exception {
        loginDemo();
        // Eleven credits of 1 make eleven entries: 10 on page 1 and 1 more on page 2.
        for (int i = 0; i < 11; i++) server.credit(1, 1);
        MeAccountActivity a = open(MeAccountActivity.class);
        ListView list = a.findViewById(R.id.lv_account);
        waitFor("page 1", () -> rows(list) == 10);
        pullList(list, -400);
        waitFor("page 2", () -> rows(list) == 11);
        // A twelfth credit makes the balance 12.0. The StringPair carrying payzf is the pay
        // answer, and it triggers the reload.
        server.credit(1, 1);
        EventBus.getDefault().post(new StringPair("", "payzf"));
        waitFor("page 1 again", () -> "12.0".equals(text(a, R.id.tv_money)));
        // There are now 12 entries, but only page 1's 10 rows show, so the reload replaced the 11
        // loaded rows rather than appending to them.
        assertEquals(10, rows(list));
    }

    /** The screens left (destroyed) before the answers to their first requests arrive. */
    @Test
    public void screensLeftBeforeTheirAnswersArriveDoNotCrash() throws Exception {
        loginDemo();
        // Hooks.hold keeps the route's answer back until the returned Runnable runs. Each screen
        // is destroyed first, so its answer lands on a dead screen.
        Runnable answer = Hooks.hold(server, "myAccount");
        Robolectric.buildActivity(MeAccountActivity.class).setup().pause().stop().destroy();
        answer.run();
        answer = Hooks.hold(server, "myCourse");
        Robolectric.buildActivity(MeCourseActivity.class, courses(1)).setup().pause().stop().destroy();
        answer.run();
        answer = Hooks.hold(server, "myCouPon");
        Robolectric.buildActivity(MeCouponsActivity.class).create().destroy(); // before its tab asks for its own list
        answer.run();
        // Flushes the released answers; the test passes as long as nothing throws.
        idle();
    }

    @Test
    public void myCoursesOpenedWithoutAKindCloseAndAskNothing() throws Exception {
        loginDemo();
        // Hooks.pages records the page asked for on each request to the route, so an empty list
        // proves the screen asked the server nothing.
        List<String> pages = Hooks.pages(server, "myCourse");
        MeCourseActivity a = open(MeCourseActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("请重新进入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages.size());
    }

    /** Each paged list opened while the network is down: a refresh fills it, a failed load-more is asked again. */
    @Test
    public void listsRecoverFromAFailedFirstPageAndAFailedLoadMore() throws Exception {
        loginDemo();
        for (int i = 0; i < 11; i++) server.credit(1, 1);
        // A card with twelve courses, once activated, gives twelve course rows and adds one
        // letter.
        server.addCard("C12", "pw", null, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112);
        post("course/activationcard", "userId", "1", "cardCode", "C12", "cardCodePassword", "pw", "type", "1");
        for (int i = 0; i < 9; i++) { // 11 letters with the welcome one
            server.addCard("L" + i, "pw", null, 101);
            post("course/activationcard", "userId", "1", "cardCode", "L" + i, "cardCodePassword", "pw", "type", "1");
        }
        // Eleven favourites, eleven account entries, twelve courses and eleven letters each need a
        // second page.
        for (int id = 101; id <= 111; id++) post("user/createfavorites", "userId", "1", "courseId", "" + id);
        recovers("myAccount", () -> open(MeAccountActivity.class).findViewById(R.id.lv_account), 11);
        recovers("myCourse", () -> open(MeCourseActivity.class, courses(1)).findViewById(R.id.lv_me_course), 12);
        recovers("letter", () -> open(MeMessageActivity.class).findViewById(R.id.lv_me_message), 11);
        recovers("user/myFavorites", () -> open(MyCollectionActivity.class).findViewById(R.id.lv_me_collection), 11);
    }

    /**
     * The screen opens with the route down, so its first page fails with the network toast; after
     * up.run a refresh must load page 1's 10 rows. The route then goes down again, so a load-more
     * fails and toasts; after up.run the same pull must fetch page 2 and reach all rows. This
     * shows the failed page is asked for again rather than skipped.
     */
    void recovers(String route, Callable<ListView> screen, int all) throws Exception {
        Runnable up = Hooks.down(server, route);
        ShadowToast.reset();
        ListView list = screen.call();
        waitForToast("网络有点不给力");
        up.run();
        pullList(list, 400);
        waitFor("page 1", () -> rows(list) == 10);
        up = Hooks.down(server, route);
        ShadowToast.reset();
        pullList(list, -400);
        waitForToast("网络有点不给力");
        up.run();
        pullList(list, -400);
        waitFor("page 2", () -> rows(list) == all);
    }

    /** The welcome letter and the card's letter; the server refuses to delete one that is gone already. */
    @Test
    public void messagesAreListedAndDeletedAndARefusedDeleteKeepsTheRow() throws Exception {
        loginDemo();
        server.addCard("C1", "pw", null, 105);
        post("course/activationcard", "userId", "1", "cardCode", "C1", "cardCodePassword", "pw", "type", "1");
        ListView list = open(MeMessageActivity.class).findViewById(R.id.lv_me_message);
        waitFor("two letters", () -> rows(list) == 2);
        // Letters come newest first, so the welcome letter is the last row.
        assertEquals("欢迎来到课程平台！", text(row(list, 1), R.id.tv_message_content));

        // Deletes letter 1, the welcome letter behind row 1, on the server directly. Deleting that
        // row from the screen is then refused with a toast, and the row stays.
        post("delLetterInbox", "userId", "1", "id", "1");
        row(list, 1).findViewById(R.id.rl_flag).performClick();
        confirm();
        waitForToast("消息不存在");
        assertEquals(2, rows(list));

        row(list, 0).findViewById(R.id.rl_flag).performClick();
        confirm();
        waitFor("the letter deleted", () -> rows(list) == 1);
        // The welcome letter is already gone, so deleting row 0 leaves the server with no letters.
        assertEquals(0, post("letter", "userId", "1").getJSONObject("entity").getJSONArray("queryLetterList").length());
    }

    /** Starts empty; a refresh with a row must not crash on the adapter the empty page left out. */
    @Test
    public void favouritesAreListedAfterAnEmptyFirstPageAndOpened() throws Exception {
        loginDemo();
        MyCollectionActivity a = open(MyCollectionActivity.class);
        // An empty first page shows the picture in place of the list.
        waitFor("the empty picture", () -> a.findViewById(R.id.iv_collection_me).getVisibility() == View.VISIBLE);
        post("user/createfavorites", "userId", "1", "courseId", "103");
        ListView list = a.findViewById(R.id.lv_me_collection);
        pullList(list, 400);
        waitFor("the favourite", () -> rows(list) == 1);
        row(list, 0).findViewById(R.id.ll_course).performClick();
        assertEquals("103", next(CourseDetailsActivity.class).getStringExtra("key_free"));
    }

    /** 12 courses and 11 favourites: two pages each; a pull past the last asks the server for nothing. */
    @Test
    public void pagingEndsAtTheLastPage() throws Exception {
        loginDemo();
        server.addCard("C12", "pw", null, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112);
        post("course/activationcard", "userId", "1", "cardCode", "C12", "cardCodePassword", "pw", "type", "1");
        for (int id = 101; id <= 111; id++) post("user/createfavorites", "userId", "1", "courseId", "" + id);
        // Records the page parameter of each list request. The pages script asks for 1, then 2,
        // then nothing for the pull past the last page, then 1 for the refresh.
        List<String> coursePages = Hooks.pages(server, "myCourse"), favouritePages = Hooks.pages(server, "user/myFavorites");
        pages(open(MeCourseActivity.class, courses(1)).findViewById(R.id.lv_me_course), 12);
        pages(open(MyCollectionActivity.class).findViewById(R.id.lv_me_collection), 11);
        assertEquals(Arrays.asList("1", "2", "1"), coursePages);
        assertEquals(Arrays.asList("1", "2", "1"), favouritePages);
    }

    /**
     * Loads page 1, then page 2 up to all rows. It then pulls up once more past the last page and
     * pulls down to refresh, which must leave page 1's 10 rows.
     */
    static void pages(ListView list, int all) throws Exception {
        waitFor("page 1", () -> rows(list) == 10);
        pullList(list, -400);
        waitFor("page 2", () -> rows(list) == all);
        pullList(list, -400);
        pullList(list, 400);
        waitFor("page 1 again", () -> rows(list) == 10);
    }

    @Test
    public void aCourseCardIsActivated() throws Exception {
        loginDemo();
        MyCourseCardActivity a = open(MyCourseCardActivity.class);
        EditText code = a.findViewById(R.id.et_course_card), pwd = a.findViewById(R.id.et_pwd_course);
        View go = a.findViewById(R.id.bt_course_card);
        // Pressing the button with both fields empty is refused with a toast before any card is
        // looked up.
        go.performClick();
        waitForToast("课程卡或密码不能为空");
        code.setText("NOCARD");
        pwd.setText("123456");
        go.performClick();
        waitForToast("卡号不存在");

        // Once the card exists, the password field still holds 123456 from the last try, so only
        // the code needs changing.
        server.addCard("CARD1", "123456", null, 102);
        code.setText("CARD1");
        go.performClick();
        // A successful activation closes the screen with a toast and opens MainActivity, and
        // course 102 is then bought.
        waitForFinish(a);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        next(MainActivity.class);
        assertTrue(bought(102));
    }
}
