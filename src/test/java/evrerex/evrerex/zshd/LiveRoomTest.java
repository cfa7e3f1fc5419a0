package evrerex.evrerex.zshd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room (ZshdLiveActivity) against the live stand-in: joining, leaving and what the user does there. */
public class LiveRoomTest extends AppTest {
    private ActivityController<ZshdLiveActivity> room;

    @After
    public void leaveRoom() {
        idle();
        if (room != null && !room.get().isDestroyed()) room.pause().stop().destroy();
    }

    /** A tap, then the looper runs (ButterKnife takes one tap per looper turn). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "zshd" extra that the server's /webapp/video/url gives for this lesson. */
    static ZshdLive_Entity.EntityBean videoUrl(String server, int kpointId) throws Exception {
        String json = new OkHttpClient().newCall(new Request.Builder().url(server + "/webapp/video/url?kpointId=" + kpointId + "&userId=1").build()).execute().body().string();
        return new Gson().fromJson(json, ZshdLive_Entity.class).getEntity();
    }

    /** The manifest's portrait orientation, which Robolectric does not apply by itself. */
    static void portrait(Activity a) throws Exception {
        a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
    }

    /** The phone on wifi (network type 1), which live lessons need. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the live tab, taps this row and opens the live course's details that it starts, on their directory tab. */
    static ActivityController<CourseDetailsActivity> liveCourse(final int row) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rb_live));
        final ListView list = main.get().findViewById(R.id.lv_course_refresh);
        waitFor("the live list", () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        Intent details = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // or it asks
        final ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, details).setup();
        assertEquals("直播详情", text(c.get().findViewById(R.id.tv_title)));
        waitFor("the directory", () -> {
            ExpandableListView elv = c.get().findViewById(R.id.elv_directory);
            return elv != null && elv.getAdapter() != null && elv.getAdapter().getCount() > 0;
        });
        ((TabLayout) c.get().findViewById(R.id.course_tablayout)).getTabAt(1).select();
        idle();
        return c;
    }

    /** Taps the lesson at this row of the directory and gives the screen that it starts. */
    static Intent tapLesson(ActivityController<CourseDetailsActivity> c, int row) throws Exception {
        ExpandableListView elv = c.get().findViewById(R.id.elv_directory);
        elv.performItemClick(elv.getChildAt(row), row, row);
        return started(c.get());
    }

    /** Waits for the screen that this one starts (once the server has answered). */
    static Intent started(final Activity a) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor("a started screen", () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private ZshdLiveActivity join(Intent intent) throws Exception {
        room = Robolectric.buildActivity(ZshdLiveActivity.class, intent).setup();
        portrait(room.get());
        idle();
        return room.get();
    }

    private ZshdLiveActivity join() throws Exception {
        return join(new Intent().putExtra("zshd", videoUrl(server.url(), 3012)));
    }

    @Test
    public void aLiveLessonInTheDirectoryOrThePlayButtonJoinsTheRoomAndCloseOrBackLeavesIt() throws Exception {
        wifi();
        ActivityController<CourseDetailsActivity> details = liveCourse(0);
        Intent started = tapLesson(details, 2);
        assertEquals(ZshdLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v3012", ((ZshdLive_Entity.EntityBean) started.getSerializableExtra("zshd")).getVideo_id());
        ZshdLiveActivity live = join(started);
        assertEquals("video audio", Player.roomState());
        assertEquals(View.GONE, live.findViewById(R.id.zshd_loadingprogress).getVisibility());
        assertEquals("游客", text(live.findViewById(R.id.tv_teacher_zshd)));

        click(live.findViewById(R.id.iv_close_zshd));
        Dialog exit = ShadowDialog.getLatestDialog();
        click(exit.findViewById(R.id.bt_login_determine_zshd));
        assertTrue(live.isFinishing());
        assertNull(Player.roomState());
        assertEquals("您已经退出直播间", ShadowToast.getTextOfLatestToast());
        room.destroy();

        loginDemo();
        click(details.get().findViewById(R.id.playVideostart));
        live = join(started(details.get()));
        assertEquals("video audio", Player.roomState());
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
        assertNull(Player.roomState());
        details.pause().stop().destroy();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The rows of the chat tab, as "name : text". */
    private static List<String> chat(ZshdLiveActivity live) {
        ListView lv = live.findViewById(R.id.zshd_listview);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            r.add(text(row.findViewById(R.id.tv_name_zshd_name)) + text(row.findViewById(R.id.tv_contest_zshd)));
        }
        return r;
    }

    /** The phone turned (the qualifier "land" or "port"), as the requested orientation makes it. */
    private void turn(String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        room.configurationChange();
        idle();
    }

    @Test
    public void aMessageSentShowsInTheChatTabAndOneFromTheRoomArrives() throws Exception {
        ZshdLiveActivity live = join();
        click(live.findViewById(R.id.rb_chat_zshd));
        click(live.findViewById(R.id.zshd_tv_button));
        idleFor(200);
        InputMethodManager keyboard = (InputMethodManager) live.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((TextView) live.findViewById(R.id.et_zshd_comments)).setText("老师好");
        click(live.findViewById(R.id.bt_zshd_comments));
        idleFor(200);
        assertEquals(Arrays.asList("demo : 老师好"), chat(live));
        assertEquals("", text(live.findViewById(R.id.et_zshd_comments)));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ChatMsg m = new ChatMsg("同学们好", "同学们好", 0, "9");
        m.setSender("王老师");
        Player.roomChat(m);
        idle();
        assertEquals(Arrays.asList("demo : 老师好", "王老师 : 同学们好"), chat(live));
    }

    @Test
    public void docAndChatTabsSwitchAndTheDocGoesFullScreen() throws Exception {
        ZshdLiveActivity live = join();
        View doc = live.findViewById(R.id.imGlDocView);
        assertTrue(doc.isShown());
        click(live.findViewById(R.id.rb_chat_zshd));
        assertFalse(doc.isShown());
        assertTrue(live.findViewById(R.id.zshd_listview).isShown());
        assertEquals(View.VISIBLE, live.findViewById(R.id.zshd_no_raise_ands).getVisibility());
        click(live.findViewById(R.id.rb_doc_zshd));
        assertTrue(doc.isShown());
        assertFalse(live.findViewById(R.id.zshd_listview).isShown());

        click(live.findViewById(R.id.iv_doc_full_zshd));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        turn("land");
        assertEquals(View.GONE, live.findViewById(R.id.ll_caidan).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_video_live).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, live.findViewById(R.id.ll_layout_menu).getLayoutParams().height);
        click(live.findViewById(R.id.iv_doc_full_zshd));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
        turn("port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_caidan).getVisibility());
        assertTrue(doc.isShown() && live.findViewById(R.id.imvideoview).isShown());
    }

    @Test
    public void videoGoesOffAndOnFullScreenAndBackAndATapTogglesTheBars() throws Exception {
        ZshdLiveActivity live = join();
        ImageView video = live.findViewById(R.id.iv_close_video_zshd);
        click(video);
        assertEquals("video audio", Player.roomState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_audio).getVisibility());
        click(video);
        assertEquals("", Player.roomState());
        assertEquals(View.GONE, live.findViewById(R.id.iv_audio).getVisibility());
        assertEquals(R.drawable.video_down, shadowOf(video.getDrawable()).getCreatedFromResId());
        click(video);
        assertEquals("video audio", Player.roomState());
        assertEquals(R.drawable.video, shadowOf(video.getDrawable()).getCreatedFromResId());

        click(live.findViewById(R.id.iv_full_zshd));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        turn("land");
        assertEquals(View.GONE, live.findViewById(R.id.ll_layout_menu).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, live.findViewById(R.id.ll_video_live).getLayoutParams().height);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_return_zshd).getVisibility());
        click(live.findViewById(R.id.iv_return_zshd));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
        turn("port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_layout_menu).getVisibility());

        idleFor(3000);
        View top = live.findViewById(R.id.rl_top);
        assertEquals(View.GONE, top.getVisibility());
        click(live.findViewById(R.id.imvideoview));
        assertEquals(View.VISIBLE, top.getVisibility());
        click(live.findViewById(R.id.imvideoview));
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void aHandGoesUpAndDown() throws Exception {
        ZshdLiveActivity live = join();
        click(live.findViewById(R.id.zshd_iv_raise_hands));
        assertEquals("video audio hand", Player.roomState());
        click(live.findViewById(R.id.zshd_iv_raise_hands));
        assertEquals("video audio", Player.roomState());
        Thread.sleep(200); // the ring counts down on worker threads, which must end before the room
    }

    @Test
    public void aRollCallAnsweredStaysAnsweredAndASecondOneInTheRoomCountsDownToNo() throws Exception {
        join();
        Player.roomRollcall(30);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("30", text(first.findViewById(R.id.texttime)));
        idleFor(5000);
        assertTrue(Integer.parseInt(text(first.findViewById(R.id.texttime))) < 30);
        click(first.findViewById(R.id.text_answer));
        assertFalse(first.isShowing());
        assertEquals("您本次签到成功", ShadowToast.getTextOfLatestToast());
        idleFor(30000);
        assertEquals("您本次签到成功", ShadowToast.getTextOfLatestToast());

        Player.roomRollcall(10);
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertEquals("10", text(second.findViewById(R.id.texttime)));
        idleFor(11000);
        assertFalse(second.isShowing());
        assertEquals("您本次未签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitationAcceptedOpensMicAndCameraAndOneRefusedOpensNothing() throws Exception {
        ZshdLiveActivity live = join();
        Player.roomInvite(2, true);
        idle();
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老师邀请你打开视频", shadowOf(invite).getMessage().toString());
        click(invite.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("video audio mic camera", Player.roomState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.locVideo).getVisibility());
        Player.roomInvite(2, false);
        idle();
        assertEquals("video audio", Player.roomState());
        assertEquals(View.GONE, live.findViewById(R.id.locVideo).getVisibility());
        assertEquals("你与老师断开连接", ShadowToast.getTextOfLatestToast());

        Player.roomInvite(1, true);
        idle();
        invite = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老师邀请你打开音频", shadowOf(invite).getMessage().toString());
        click(invite.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("video audio", Player.roomState());
    }

    @Test
    public void theCameraWindowFollowsAFingerAndStaysOnTheScreen() throws Exception {
        ZshdLiveActivity live = join();
        Player.roomInvite(2, true);
        idle();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        View cam = live.findViewById(R.id.locVideo);
        int left = cam.getLeft(), top = cam.getTop(), w = cam.getWidth(), h = cam.getHeight();
        assertTrue(w > 0 && left > 0);
        int screenH = live.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 130, 0));
        assertEquals(left - 50, cam.getLeft());
        assertEquals(top + 30, cam.getTop());
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000, 5000, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -5000, 5000, 0));
        assertEquals(0, cam.getLeft());
        assertEquals(screenH, cam.getBottom());
        assertEquals(w, cam.getWidth());
        assertEquals(h, cam.getHeight());
    }
}
