/*
 * Plays lessons inside the course details page through its video fragment, whose recordings last
 * 60 s, and checks which lessons may play and when. Positions are read from the fragment's seek
 * bar in milliseconds, and time passes only through idle on the main looper, so the expected
 * positions are exact. The tests cover pause, seek, hiding controls, full screen, and paid lessons
 * refused until bought. They also cover the wifi-only preference on a mobile network and a
 * position kept between visits.
 */
package evrerex.evrerex.Activity;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.zshd.fragment.ZSHDVideoFragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Lessons played in the course page through the video stand-in (recordings of 60 s): what may play, the controls, the position kept. */
public class VideoTest extends AppTest {

    /** Waits until the page plays a lesson and answers its video fragment. */
    static ZSHDVideoFragemnt video(CourseDetailsActivity a) throws Exception {
        // The fragment is added before its video is ready; waiting for getVideoReady to read "yes"
        // means playback has started, so positions count from this point.
        waitFor("the lesson playing", () -> fragment(a, ZSHDVideoFragemnt.class) != null
                && "yes".equals(fragment(a, ZSHDVideoFragemnt.class).getVideoReady()));
        return fragment(a, ZSHDVideoFragemnt.class);
    }

    static int position(ZSHDVideoFragemnt v) {
        // Progress is in milliseconds, as 3000 after idle(3000) shows.
        return ((SeekBar) view(v, R.id.sk_Progress)).getProgress();
    }

    @Test
    public void aFreeLessonPlaysInThePageWithPauseSeekControlsAndFullScreen() throws Exception {
        loginDemo();
        // On wifi the wifi-only preference cannot block playback.
        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity a = details(101);
        a.findViewById(R.id.playVideostart).performClick();
        ZSHDVideoFragemnt v = video(a);
        assertEquals(View.GONE, a.findViewById(R.id.courseImage).getVisibility());
        assertEquals("00:01:00", ((TextView) view(v, R.id.tv_videoDuration)).getText().toString());
        idle(3000);
        // Three seconds of looper time move the bar by exactly 3000.
        assertEquals(3000, position(v));
        assertEquals("00:00:03", ((TextView) view(v, R.id.tv_playDuration)).getText().toString());

        view(v, R.id.iv_btnPlay).performClick();
        idle(2000);
        // Paused for 2 s the bar stays at 3000; one second of play afterwards reaches 4000.
        assertEquals("paused", 3000, position(v));
        view(v, R.id.iv_btnPlay).performClick();
        idle(1000);
        assertEquals("playing again", 4000, position(v));

        SeekBar bar = view(v, R.id.sk_Progress);
        bar.setProgress(30000);
        // Setting the progress alone does not seek; the stop-tracking callback does, so 30000 plus
        // 1 s of play gives 31000.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(1000);
        assertEquals("from where the bar was let go", 31000, position(v));

        // Several seconds have passed since the last tap, so the bottom controls have hidden
        // themselves.
        assertEquals("the controls hide by themselves", View.GONE, view(v, R.id.rl_BottomLayout).getVisibility());
        view(v, R.id.gsvideoview).performClick();
        idle(10);
        assertEquals("a tap shows them", View.VISIBLE, view(v, R.id.rl_BottomLayout).getVisibility());

        View screen = view(v, R.id.ib_playScreen), title = a.findViewById(R.id.title_hide), player = a.findViewById(R.id.playAllLayout);
        // Applying the manifest's orientation first gives the full-screen toggle a known starting
        // request to change.
        lockOrientation(a);
        screen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        // A requested orientation does not change the configuration by itself; turn applies it,
        // and the page then hides its title and lets the player fill the screen.
        turn(a, "land");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        screen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        turn(a, "port");
        assertEquals(View.VISIBLE, title.getVisibility());
        // Back in portrait the player's height is half its width, e.g. 1080 wide gives 540.
        assertEquals(player.getLayoutParams().width / 2, player.getLayoutParams().height);

        // From about 31 s, 30 s more runs past the 60 s end, where the play time reads zero.
        idle(30000);
        assertEquals("at the end", "00:00:00", ((TextView) view(v, R.id.tv_playDuration)).getText().toString());
        // Playing after the end restarts from zero, so 2 s of play give 2000.
        view(v, R.id.iv_btnPlay).performClick();
        idle(2000);
        assertEquals("played again from the start", 2000, position(v));
        // Pausing at 2000, waiting 1 s, then playing 1 s gives 3000, whereas a restart from zero
        // would give 1000.
        view(v, R.id.iv_btnPlay).performClick();
        idle(1000);
        view(v, R.id.iv_btnPlay).performClick();
        idle(1000);
        assertEquals("paused and played on, not from the start", 3000, position(v));
    }

    @Test
    public void aPaidLessonIsRefusedUntilTheCourseIsBought() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity a = details(102);
        a.findViewById(R.id.playVideostart).performClick();
        // Logged out, the play button starts the login screen instead of playing.
        assertEquals("logged out: login first", LoginPageActivity.class.getName(), next().getComponent().getClassName());
        loginDemo();
        a = details(102);
        a.findViewById(R.id.playVideostart).performClick();
        waitForToast("您需要购买课程");
        // Logged in but not bought, the play button and lesson 2 are each refused with a toast and
        // no fragment is added, yet lesson 1 plays.
        lesson(a, 2);
        waitForToast("请先购买课程");
        assertNull(fragment(a, ZSHDVideoFragemnt.class));
        lesson(a, 1);
        video(a);

        // Crediting 99 and ordering pays from the balance, so course 102 counts as bought; the
        // page is reopened to load that state.
        buy(102, 99);
        a = details(102);
        lesson(a, 2);
        video(a);
        a = details(102);
        a.findViewById(R.id.playVideostart).performClick();
        video(a);
    }

    @Test
    public void wifiOnlyRefusesAMobileNetwork() throws Exception {
        loginDemo();
        // On a mobile network with the wifi-only preference on, both the play button and a
        // directory lesson are refused.
        network(ConnectivityManager.TYPE_MOBILE);
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "wifi", true);
        CourseDetailsActivity a = details(101);
        a.findViewById(R.id.playVideostart).performClick();
        waitForToast("请在wifi下观看");
        // Toasts are cleared so the second wait needs a new toast from the lesson tap.
        ShadowToast.reset();
        lesson(a, 1);
        waitForToast("请在wifi下观看");
        // A second of looper time lets any delayed start happen before checking that no fragment
        // was added.
        idle(1000);
        assertNull(fragment(a, ZSHDVideoFragemnt.class));

        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "wifi", false);
        a = details(101);
        a.findViewById(R.id.playVideostart).performClick();
        video(a);
    }

    @Test
    public void aLessonsPositionKeptWhenThePageIsLeftIsWhereItPlaysAgain() throws Exception {
        loginDemo();
        network(ConnectivityManager.TYPE_WIFI);
        CourseDetailsActivity a = details(101);
        a.findViewById(R.id.playVideostart).performClick();
        ZSHDVideoFragemnt first = video(a);
        idle(5000);
        assertEquals(5000, position(first));
        // Leaving the page keeps the lesson's position, 5000 here.
        close(a);

        a = details(101);
        a.findViewById(R.id.playVideostart).performClick();
        ZSHDVideoFragemnt v = video(a);
        // After 10 ms the kept 5000 is applied, and one more second of play reaches 6000.
        idle(10);
        assertEquals(5000, position(v));
        idle(1000);
        assertEquals(6000, position(v));
        lesson(a, 2);
        // Another lesson starts from zero rather than from the first lesson's kept position.
        waitFor("another lesson from its start", () -> position(v) == 0);
        idle(1000);
        assertEquals(1000, position(v));
        // A tap pauses this lesson; 2 s later the bar still reads 1000, so the first lesson's
        // playback no longer moves it.
        view(v, R.id.iv_btnPlay).performClick();
        idle(2000);
        assertEquals("the first lesson stopped", 1000, position(v));
    }
}
