/*
 * Drives ZshdLiveActivity through the AppTest helpers and checks both its views and the string
 * that Player.roomState() reports. That string holds "video audio" while joined and is null once
 * the room is left. Each test joins through join(), which opens the activity and locks its
 * orientation. Events from the room side are pushed in through Player.roomChat, roomRollcall and
 * roomInvite, and they show only after idle() runs the pending work. The tests cover entry from
 * the course page, chat, tab and full-screen switching, hand raising, roll calls, invitations, the
 * draggable camera window and recreation.
 */
package evrerex.evrerex.zshd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room (ZshdLiveActivity) against the live stand-in: joining, leaving and what the user does there. */
public class LiveRoomTest extends AppTest {

    /**
     * Both overloads end here, so every room a test joins has passed through lockOrientation
     * before the test touches it.
     */
    private ZshdLiveActivity join(Intent intent) throws Exception {
        return lockOrientation(open(ZshdLiveActivity.class, intent));
    }

    /**
     * Joins room 3012 directly, skipping the course page. The first test shows that the page sends
     * the same room under the "zshd" extra: an entity whose video id is v3012.
     */
    private ZshdLiveActivity join() throws Exception {
        return join(new Intent().putExtra("zshd", videoUrl(3012)));
    }

    /**
     * Two ways in and two ways out. A guest on Wi-Fi taps lesson 2 of live course 0 and leaves
     * through the close button and its confirm dialog. Then, after logging in as demo, the play
     * button on the same details page joins again and a back key leaves. Each leave must both
     * finish the activity and set the room state to null.
     */
    @Test
    public void aLiveLessonInTheDirectoryOrThePlayButtonJoinsTheRoomAndCloseOrBackLeavesIt() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity details = liveCourse(0);
        lesson(details, 2);
        Intent started = waitForNext();
        assertEquals(ZshdLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v3012", ((ZshdLive_Entity.EntityBean) started.getSerializableExtra("zshd")).getVideo_id());
        ZshdLiveActivity live = join(started);
        assertEquals("video audio", Player.roomState());
        assertEquals(View.GONE, live.findViewById(R.id.zshd_loadingprogress).getVisibility());
        // Before any login the name view shows the guest label; the recreate test shows it reading
        // "demo" after a login.
        assertEquals("游客", text(live, R.id.tv_teacher_zshd));

        tap(live, R.id.iv_close_zshd);
        // Close only asks; the room is left by the confirm button of the latest dialog, and that
        // step also raises the exit toast.
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.bt_login_determine_zshd));
        assertTrue(live.isFinishing());
        assertNull(Player.roomState());
        assertEquals("您已经退出直播间", ShadowToast.getTextOfLatestToast());
        // Finishing does not drive onDestroy under Robolectric, so the finished activity is
        // destroyed through its controller before the second join.
        controller(live).destroy();

        loginDemo();
        tap(details, R.id.playVideostart);
        live = join(waitForNext());
        assertEquals("video audio", Player.roomState());
        // Back leaves at once with no dialog: straight after the key, the activity is finishing
        // and the room state is null.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
        assertNull(Player.roomState());
        close(details);
    }

    /** The rows of the chat tab, as "name : text". */
    private static List<String> chat(ZshdLiveActivity live) {
        ListView lv = live.findViewById(R.id.zshd_listview);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) {
            View row = row(lv, i);
            // The two texts are joined with nothing between them, so the " : " separator in "demo
            // : 老师好" comes from the row's own views.
            r.add(text(row, R.id.tv_name_zshd_name) + text(row, R.id.tv_contest_zshd));
        }
        return r;
    }

    /**
     * The input button opens the soft keyboard. Sending adds the user's own row at once, empties
     * the box and hides the keyboard again. A message pushed through Player.roomChat shows only
     * after idle(), listed after the user's own row in arrival order.
     */
    @Test
    public void aMessageSentShowsInTheChatTabAndOneFromTheRoomArrivesEvenAsTheRoomCloses() throws Exception {
        ZshdLiveActivity live = join();
        tap(live, R.id.rb_chat_zshd);
        tap(live, R.id.zshd_tv_button);
        idle(200);
        InputMethodManager keyboard = (InputMethodManager) live.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        type(live, R.id.et_zshd_comments, "老师好");
        tap(live, R.id.bt_zshd_comments);
        idle(200);
        assertEquals(Arrays.asList("demo : 老师好"), chat(live));
        assertEquals("", text(live, R.id.et_zshd_comments));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ChatMsg m = new ChatMsg("同学们好", "同学们好", 0, "9");
        m.setSender("王老师");
        Player.roomChat(m);
        idle();
        assertEquals(Arrays.asList("demo : 老师好", "王老师 : 同学们好"), chat(live));
        // The same message is pushed again and the room is closed before idle() delivers it, so
        // delivery lands on a closing activity. Nothing is asserted; the final idle() only must
        // not throw.
        Player.roomChat(m);
        close(live);
        idle();
    }

    /**
     * The doc view shows first. The chat tab hides it and shows the list and zshd_no_raise_ands,
     * and the doc tab reverses that.
     */
    @Test
    public void docAndChatTabsSwitchAndTheDocGoesFullScreen() throws Exception {
        ZshdLiveActivity live = join();
        View doc = live.findViewById(R.id.imGlDocView);
        assertTrue(doc.isShown());
        tap(live, R.id.rb_chat_zshd);
        assertFalse(doc.isShown());
        assertTrue(live.findViewById(R.id.zshd_listview).isShown());
        assertEquals(View.VISIBLE, live.findViewById(R.id.zshd_no_raise_ands).getVisibility());
        tap(live, R.id.rb_doc_zshd);
        assertTrue(doc.isShown());
        assertFalse(live.findViewById(R.id.zshd_listview).isShown());

        // The full-screen button only requests sensor landscape. The menu and video rows hide, and
        // the menu takes the full height, only after turn applies the landscape configuration, so
        // the checks depend on that order.
        tap(live, R.id.iv_doc_full_zshd);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        turn(live, "land");
        assertEquals(View.GONE, live.findViewById(R.id.ll_caidan).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_video_live).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, live.findViewById(R.id.ll_layout_menu).getLayoutParams().height);
        tap(live, R.id.iv_doc_full_zshd);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
        turn(live, "port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_caidan).getVisibility());
        assertTrue(doc.isShown() && live.findViewById(R.id.imvideoview).isShown());
    }

    /**
     * The video button cycles through three taps. The first keeps the state at "video audio" but
     * shows iv_audio. The second empties the state, hides iv_audio and shows video_down. The third
     * restores the state and the video drawable.
     */
    @Test
    public void videoGoesOffAndOnFullScreenAndBackAndATapTogglesTheBars() throws Exception {
        ZshdLiveActivity live = join();
        ImageView video = live.findViewById(R.id.iv_close_video_zshd);
        tap(video);
        assertEquals("video audio", Player.roomState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_audio).getVisibility());
        tap(video);
        assertEquals("", Player.roomState());
        assertEquals(View.GONE, live.findViewById(R.id.iv_audio).getVisibility());
        assertEquals(R.drawable.video_down, shadowOf(video.getDrawable()).getCreatedFromResId());
        tap(video);
        assertEquals("video audio", Player.roomState());
        assertEquals(R.drawable.video, shadowOf(video.getDrawable()).getCreatedFromResId());

        // Video full screen hides the menu and gives the video row the full height once turned to
        // landscape. The return button, visible then, requests portrait and brings the close
        // button back before the configuration turns.
        tap(live, R.id.iv_full_zshd);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        turn(live, "land");
        assertEquals(View.GONE, live.findViewById(R.id.ll_layout_menu).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, live.findViewById(R.id.ll_video_live).getLayoutParams().height);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_return_zshd).getVisibility());
        tap(live, R.id.iv_return_zshd);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_close_zshd).getVisibility());
        turn(live, "port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_layout_menu).getVisibility());

        // After 3000 ms of idle the top bar has hidden itself; each tap on the video view then
        // toggles it, first visible, then gone.
        idle(3000);
        View top = live.findViewById(R.id.rl_top);
        assertEquals(View.GONE, top.getVisibility());
        tap(live, R.id.imvideoview);
        assertEquals(View.VISIBLE, top.getVisibility());
        tap(live, R.id.imvideoview);
        assertEquals(View.GONE, top.getVisibility());
    }

    /**
     * Raising adds "hand" to the room state and a second tap lowers it. The third tap raises it
     * again, and the room then closes while the hand is up. Any crash on another thread during the
     * next 300 ms is collected, and the list must stay empty.
     */
    @Test
    public void aHandGoesUpAndDownAndTheRoomClosesWhileItIsUp() throws Exception {
        ZshdLiveActivity live = join();
        tap(live, R.id.zshd_iv_raise_hands);
        assertEquals("video audio hand", Player.roomState());
        tap(live, R.id.zshd_iv_raise_hands);
        assertEquals("video audio", Player.roomState());
        Thread.sleep(200); // the ring counts down on worker threads, which must end before the room
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept and put back in finally, so a failing close cannot leave
        // the collector installed for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            tap(live, R.id.zshd_iv_raise_hands);
            close(live);
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing the list's string puts any collected crashes into the failure message, which a
        // plain emptiness check would not show.
        assertEquals("[]", crashes.toString());
    }

    /**
     * A 30-second roll call shows a dialog starting at "30" that counts down during idle(5000).
     * Answering closes it and raises the success toast. A second, 10-second roll call opens a new
     * dialog, and 11000 ms of idle close it with the not-answered toast.
     */
    @Test
    public void aRollCallAnsweredStaysAnsweredAndASecondOneInTheRoomCountsDownToNo() throws Exception {
        join();
        Player.roomRollcall(30);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("30", text(first.findViewById(R.id.texttime)));
        idle(5000);
        assertTrue(Integer.parseInt(text(first.findViewById(R.id.texttime))) < 30);
        tap(first.findViewById(R.id.text_answer));
        assertFalse(first.isShowing());
        assertEquals("您本次签到成功", ShadowToast.getTextOfLatestToast());
        // idle(30000) outlasts the first countdown: had the answered dialog's timer kept running,
        // its expiry would have replaced the latest toast.
        idle(30000);
        assertEquals("您本次签到成功", ShadowToast.getTextOfLatestToast());

        Player.roomRollcall(10);
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertEquals("10", text(second.findViewById(R.id.texttime)));
        idle(11000);
        assertFalse(second.isShowing());
        assertEquals("您本次未签到", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Accepting invitation 2 adds mic and camera to the state and shows the local camera view
     * locVideo. Player.roomInvite(2, false) ends it from the room side: the state returns, the
     * view hides and a disconnect toast shows. Invitation 1 refused with the negative button
     * leaves the state unchanged.
     */
    @Test
    public void anInvitationAcceptedOpensMicAndCameraAndOneRefusedOpensNothing() throws Exception {
        ZshdLiveActivity live = join();
        Player.roomInvite(2, true);
        idle();
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老师邀请你打开视频", shadowOf(invite).getMessage().toString());
        tap(invite.getButton(DialogInterface.BUTTON_POSITIVE));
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
        tap(invite.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("video audio", Player.roomState());
    }

    /**
     * The camera window moves by the finger's travel. A down and up at the same point leave it in
     * place. A move from (200,100) to (150,130) shifts it 50 left and 30 down. Throughout, its
     * width and height stay the same.
     */
    @Test
    public void theCameraWindowFollowsAFingerAndStaysOnTheScreen() throws Exception {
        ZshdLiveActivity live = join();
        Player.roomInvite(2, true);
        idle();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        View cam = live.findViewById(R.id.locVideo);
        int left = cam.getLeft(), top = cam.getTop(), w = cam.getWidth(), h = cam.getHeight();
        // The window must start laid out away from the left edge, or the clamp to 0 below would
        // prove nothing.
        assertTrue(w > 0 && left > 0);
        int screenH = live.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals(left, cam.getLeft());
        assertEquals(w, cam.getWidth());
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 130, 0));
        assertEquals(left - 50, cam.getLeft());
        assertEquals(top + 30, cam.getTop());
        // (-5000, 5000) would move it 5200 px left and 4900 px down. The expected left of 0 and a
        // bottom equal to heightPixels show that both axes are clamped to the display.
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000, 5000, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -5000, 5000, 0));
        assertEquals(0, cam.getLeft());
        assertEquals(screenH, cam.getBottom());
        assertEquals(w, cam.getWidth());
        assertEquals(h, cam.getHeight());
    }

    /**
     * recreate() rebuilds the activity, and the new instance must rejoin with "video audio" and
     * the name demo. A separate activity then runs create through destroy with no idle in between,
     * so it leaves before the join answers. After idle() the state must still be null, meaning the
     * late answer joined nothing.
     */
    @Test
    public void theRoomComesBackWhenTheSystemRebuildsItAndALeaveBeforeTheJoinAnswersDoesNoHarm() throws Exception {
        ZshdLiveActivity live = join();
        // recreate destroys the instance it was built from, so the reference is replaced with the
        // new one.
        live = controller(live).recreate().get();
        idle();
        assertEquals("video audio", Player.roomState());
        assertEquals("demo", text(live, R.id.tv_teacher_zshd));

        Robolectric.buildActivity(ZshdLiveActivity.class, new Intent().putExtra("zshd", videoUrl(3012))).create().start().resume().pause().stop().destroy();
        idle();
        assertNull(Player.roomState());
    }
}
