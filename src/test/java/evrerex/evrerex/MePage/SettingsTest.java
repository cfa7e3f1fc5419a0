package evrerex.evrerex.MePage;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import evrerex.evrerex.Activity.MePage.AboutActivity;
import evrerex.evrerex.Activity.MePage.OpinionActivity;
import evrerex.evrerex.Activity.MePage.SystemSetActivity;
import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (jobs 64-66) and the two screens they start: feedback and about. */
public class SettingsTest extends ScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        File file = new File(app.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        SystemSetActivity a = open(SystemSetActivity.class);
        assertEquals("2.00KB", text(a, R.id.tv_digital));
        a.findViewById(R.id.rl_remove).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        assertFalse(file.exists());
        assertEquals("", text(a, R.id.tv_digital));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theWifiOnlySwitchIsStored() {
        PrefUtils.putBoolean2(app, "wifi", true);
        View wifi = open(SystemSetActivity.class).findViewById(R.id.bt_wifi);
        tap(wifi);
        assertFalse(PrefUtils.getBoolean2(app, "wifi"));
        tap(wifi);
        assertTrue(PrefUtils.getBoolean2(app, "wifi"));
    }

    /** A tap on the switch, and its 300 ms slide. */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void updateCheckPrivacyFeedbackAndAbout() throws Exception {
        loginDemo();
        SystemSetActivity a = open(SystemSetActivity.class);
        assertEquals("1.0", text(a, R.id.tv_update));
        a.findViewById(R.id.rl_update).performClick();
        waitFor("the up-to-date answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_protocol).performClick();
        assertEquals(PrivacyProtocolActivity.class.getName(), started().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.rl_about).performClick();
        AboutActivity about = open(AboutActivity.class, started());
        assertEquals("evrerex", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.rl_feedback).performClick();
        OpinionActivity opinion = open(OpinionActivity.class, started());
        opinion.findViewById(R.id.bt_opinion).performClick();
        waitFor("the empty feedback refused", () -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(opinion.isFinishing());
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("请增加离线下载");
        opinion.findViewById(R.id.bt_opinion).performClick();
        waitFor("the feedback sent", () -> opinion.isFinishing());
        assertEquals(Collections.singletonList("1: 请增加离线下载"), Hooks.feedback(server));
    }
}
