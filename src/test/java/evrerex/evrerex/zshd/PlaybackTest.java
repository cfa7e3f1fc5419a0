package evrerex.evrerex.zshd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.gensee.entity.ChatMsg;
import com.gensee.vod.VodSite;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;

import static evrerex.evrerex.zshd.LiveRoomTest.click;
import static evrerex.evrerex.zshd.LiveRoomTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback of an ended live lesson (ZSHDPlaybackActivity) against the video-on-demand stand-in. */
public class PlaybackTest extends AppTest {
    private ActivityController<ZSHDPlaybackActivity> playback;

    @After
    public void close() {
        idle();
        if (playback != null) playback.pause().stop().destroy();
    }

    private ZSHDPlaybackActivity open(Intent intent) throws Exception {
        playback = Robolectric.buildActivity(ZSHDPlaybackActivity.class, intent).setup();
        LiveRoomTest.portrait(playback.get());
        idle();
        return playback.get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String shown(int id) {
        return LiveRoomTest.text(playback.get().findViewById(id));
    }

    private static ChatMsg msg(String sender, String text) {
        ChatMsg m = new ChatMsg(text, text, 0, "1");
        m.setSender(sender);
        return m;
    }

    @Test
    public void aReplayLessonInTheDirectoryOpensThePlaybackWithItsChatHistory() throws Exception {
        VodSite.CHAT_HISTORY.add(msg("王老师", "欢迎"));
        VodSite.CHAT_HISTORY.add(msg("小明", "老师好"));
        LiveRoomTest.wifi();
        ActivityController<CourseDetailsActivity> details = LiveRoomTest.liveCourse(2);
        Intent started = LiveRoomTest.tapLesson(details, 1);
        assertEquals(ZSHDPlaybackActivity.class.getName(), started.getComponent().getClassName());
        ZSHDPlaybackActivity play = open(started);
        assertEquals("00:01:00", shown(R.id.tv_videoDuration));
        assertEquals(View.GONE, play.findViewById(R.id.iv_course).getVisibility());

        ListView chat = play.findViewById(R.id.zshd_listview);
        click(play.findViewById(R.id.rb_chat_zshd));
        assertTrue(chat.isShown());
        View row = chat.getAdapter().getView(1, null, chat);
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("小明 : 老师好", LiveRoomTest.text(row.findViewById(R.id.tv_name_zshd_name)) + LiveRoomTest.text(row.findViewById(R.id.tv_contest_zshd)));
        click(play.findViewById(R.id.rb_doc_zshd));
        assertTrue(play.findViewById(R.id.gsDocview).isShown());
        details.pause().stop().destroy();
    }

    @Test
    public void playPauseSeekTurnAndPlayAgainAfterTheEnd() throws Exception {
        ZSHDPlaybackActivity play = open(new Intent().putExtra("zshd", LiveRoomTest.videoUrl(server.url(), 3031)));
        View button = play.findViewById(R.id.iv_btnPlay);
        idleFor(3000);
        assertEquals("00:00:03", shown(R.id.tv_playDuration));
        assertEquals(View.GONE, play.findViewById(R.id.rl_BottomLayout).getVisibility());
        play.findViewById(R.id.gsvideoview).performClick();
        idle();
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_BottomLayout).getVisibility());

        click(button);
        idleFor(5000);
        assertEquals("00:00:03", shown(R.id.tv_playDuration));
        click(button);
        idleFor(2000);
        assertEquals("00:00:05", shown(R.id.tv_playDuration));

        SeekBar bar = play.findViewById(R.id.sk_Progress);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        int at = bar.getProgress() / 1000;
        assertTrue(at > 20 && at < 40);
        assertEquals(String.format("00:00:%02d", at), shown(R.id.tv_playDuration));
        idleFor(1000);
        assertEquals(String.format("00:00:%02d", at + 1), shown(R.id.tv_playDuration));

        click(play.findViewById(R.id.ib_playScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        playback.configurationChange();
        idle();
        assertEquals(View.GONE, play.findViewById(R.id.ll_contener).getVisibility());
        click(play.findViewById(R.id.ib_playScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, play.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        playback.configurationChange();
        idle();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_contener).getVisibility());

        idleFor(60000);
        assertEquals("00:00:00", shown(R.id.tv_playDuration));
        assertEquals(R.drawable.playstop_btn, shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId());
        click(button);
        idleFor(2000);
        assertEquals("00:00:02", shown(R.id.tv_playDuration));
        click(button);
        idleFor(3000);
        click(button);
        idleFor(1000);
        assertEquals("00:00:03", shown(R.id.tv_playDuration));
    }
}
