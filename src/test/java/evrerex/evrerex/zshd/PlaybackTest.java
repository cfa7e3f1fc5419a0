/*
 * Drives ZSHDPlaybackActivity through the AppTest helpers and checks its views against the
 * recording it is given. Chat history is set in advance through VodSite.CHAT_HISTORY.
 * tv_playDuration is read as hh:mm:ss and advances one second per second of idle while playing.
 * Each activity opens through play(), which locks its orientation. The tests cover entry from a
 * course page, play and pause, seeking, full screen, replay after the end, and leaving before the
 * recording is found.
 */
package evrerex.evrerex.zshd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.gensee.entity.ChatMsg;
import com.gensee.vod.VodSite;

import org.junit.Test;
import org.robolectric.Robolectric;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback of an ended live lesson (ZSHDPlaybackActivity) against the video-on-demand stand-in. */
public class PlaybackTest extends AppTest {
    private ZSHDPlaybackActivity play(Intent intent) throws Exception {
        return lockOrientation(open(ZSHDPlaybackActivity.class, intent));
    }

    /**
     * The chat row shows the sender name set here; the same text fills both text arguments of
     * ChatMsg.
     */
    private static ChatMsg msg(String sender, String text) {
        ChatMsg m = new ChatMsg(text, text, 0, "1");
        m.setSender(sender);
        return m;
    }

    @Test
    public void aReplayLessonInTheDirectoryOpensThePlaybackWithItsChatHistory() throws Exception {
        // The history is filled before the activity opens, because the playback lists it from the
        // start.
        VodSite.CHAT_HISTORY.add(msg("王老师", "欢迎"));
        VodSite.CHAT_HISTORY.add(msg("小明", "老师好"));
        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity details = liveCourse(2);
        lesson(details, 1);
        Intent started = waitForNext();
        assertEquals(ZSHDPlaybackActivity.class.getName(), started.getComponent().getClassName());
        ZSHDPlaybackActivity play = play(started);
        assertEquals("00:01:00", text(play, R.id.tv_videoDuration));
        assertEquals(View.GONE, play.findViewById(R.id.iv_course).getVisibility());

        ListView chat = play.findViewById(R.id.zshd_listview);
        tap(play, R.id.rb_chat_zshd);
        assertTrue(chat.isShown());
        // Row 1 holds the second entry added, so rows keep history order.
        View row = row(chat, 1);
        assertEquals(2, rows(chat));
        assertEquals("小明 : 老师好", text(row, R.id.tv_name_zshd_name) + text(row, R.id.tv_contest_zshd));
        tap(play, R.id.rb_doc_zshd);
        assertTrue(play.findViewById(R.id.gsDocview).isShown());
        close(details);
    }

    /**
     * Playing for 3000 ms shows 00:00:03, with the bottom bar hidden until the video is tapped.
     * Pausing for 5000 ms keeps 00:00:03, and resuming for 2000 ms gives 00:00:05.
     */
    @Test
    public void playPauseSeekTurnAndPlayAgainAfterTheEnd() throws Exception {
        ZSHDPlaybackActivity play = play(new Intent().putExtra("zshd", videoUrl(3031)));
        View button = play.findViewById(R.id.iv_btnPlay);
        idle(3000);
        assertEquals("00:00:03", text(play, R.id.tv_playDuration));
        assertEquals(View.GONE, play.findViewById(R.id.rl_BottomLayout).getVisibility());
        tap(play, R.id.gsvideoview);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_BottomLayout).getVisibility());

        tap(button);
        idle(5000);
        assertEquals("00:00:03", text(play, R.id.tv_playDuration));
        tap(button);
        idle(2000);
        assertEquals("00:00:05", text(play, R.id.tv_playDuration));

        SeekBar bar = play.findViewById(R.id.sk_Progress);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Progress counts milliseconds, so dividing by 1000 gives the second the label must show.
        // For example, a bar at 30000 reads 00:00:30, and 00:00:31 one second later.
        int at = bar.getProgress() / 1000;
        assertTrue(at > 20 && at < 40);
        assertEquals(String.format("00:00:%02d", at), text(play, R.id.tv_playDuration));
        idle(1000);
        assertEquals(String.format("00:00:%02d", at + 1), text(play, R.id.tv_playDuration));

        tap(play, R.id.ib_playScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());
        turn(play, "land");
        assertEquals(View.GONE, play.findViewById(R.id.ll_contener).getVisibility());
        tap(play, R.id.ib_playScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, play.getRequestedOrientation());
        turn(play, "port");
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_contener).getVisibility());

        // 60000 ms of idle runs past the end: the label resets to 00:00:00 and the button shows
        // playstop_btn. Playing from the start for 2000 ms gives 00:00:02. After a 3000 ms pause
        // and 1000 ms more of play, the label reads 00:00:03, because paused time is not counted.
        idle(60000);
        assertEquals("00:00:00", text(play, R.id.tv_playDuration));
        assertEquals(R.drawable.playstop_btn, shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId());
        tap(button);
        idle(2000);
        assertEquals("00:00:02", text(play, R.id.tv_playDuration));
        tap(button);
        idle(3000);
        tap(button);
        idle(1000);
        assertEquals("00:00:03", text(play, R.id.tv_playDuration));
    }

    /**
     * The whole lifecycle runs before any idle, so the activity is gone when the recording lookup
     * answers. After 3000 ms the position must still read 00:00:00, showing that nothing began
     * playing.
     */
    @Test
    public void leavingBeforeTheRecordingIsFoundStartsNoPlayer() throws Exception {
        ZSHDPlaybackActivity play = Robolectric.buildActivity(ZSHDPlaybackActivity.class,
                new Intent().putExtra("zshd", videoUrl(3031))).create().start().resume().pause().stop().destroy().get();
        idle(3000);
        assertEquals("00:00:00", text(play, R.id.tv_playDuration));
    }
}
