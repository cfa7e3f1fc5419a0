/*
 * Exercises the settings screen. It checks the cache size read from the app's cache directory and
 * cleared through a confirm popup, and the wifi-only switch kept in preferences. It also checks
 * the rows that check for updates and start the privacy, about and feedback screens. The feedback
 * is read back on the server's side, proving the text reached it with the user's id.
 */
package evrerex.evrerex.Activity.MePage;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (jobs 64-66) and the two screens they start: feedback and about. */
public class SettingsTest extends AppTest {
    /**
     * The Robolectric application; its cache directory and preferences are the ones the settings
     * screen reads and writes.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        File file = new File(app.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 2048 bytes divided by 1024 give the 2.00KB the screen is expected to show.
            out.write(new byte[2048]);
        }
        SystemSetActivity a = open(SystemSetActivity.class);
        assertEquals("2.00KB", text(a, R.id.tv_digital));
        a.findViewById(R.id.rl_remove).performClick();
        PopupWindow popup = confirm();
        // Confirming deletes the file, empties the size label and closes the popup.
        assertFalse(file.exists());
        assertEquals("", text(a, R.id.tv_digital));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theWifiOnlySwitchIsStored() {
        // Storing true first makes the first tap a switch-off, so each assertion shows exactly one
        // flip.
        PrefUtils.putBoolean(app, "wifi", true);
        View wifi = open(SystemSetActivity.class).findViewById(R.id.bt_wifi);
        touch(wifi);
        assertFalse(PrefUtils.getBoolean(app, "wifi"));
        touch(wifi);
        assertTrue(PrefUtils.getBoolean(app, "wifi"));
    }

    /** A tap on the switch, and its 300 ms slide. */
    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The 400 ms of looper time outlasts the 300 ms slide, after which the new state has been
        // stored.
        idle(400);
    }

    @Test
    public void updateCheckPrivacyFeedbackAndAbout() throws Exception {
        loginDemo();
        SystemSetActivity a = open(SystemSetActivity.class);
        assertEquals("1.0", text(a, R.id.tv_update));
        a.findViewById(R.id.rl_update).performClick();
        waitForToast("已是最新版本");
        a.findViewById(R.id.rl_protocol).performClick();
        next(PrivacyProtocolActivity.class);

        // Idling lets ButterKnife's click debounce re-arm on the main looper; without it the next
        // row's click would be dropped.
        idle();
        a.findViewById(R.id.rl_about).performClick();
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("evrerex", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));

        idle();
        a.findViewById(R.id.rl_feedback).performClick();
        OpinionActivity opinion = follow(OpinionActivity.class);
        opinion.findViewById(R.id.bt_opinion).performClick();
        waitForToast("请输入反馈内容");
        assertFalse(opinion.isFinishing());
        type(opinion, R.id.et_opinion, "请增加离线下载");
        opinion.findViewById(R.id.bt_opinion).performClick();
        waitForFinish(opinion);
        // The server keeps each feedback as user id and text, here user 1 set by loginDemo.
        assertEquals(Collections.singletonList("1: 请增加离线下载"), Hooks.feedback(server));
    }
}
