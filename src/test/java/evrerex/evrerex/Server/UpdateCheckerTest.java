package evrerex.evrerex.Server;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import evrerex.evrerex.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the server, whose newest version is 1.0. */
public class UpdateCheckerTest extends AppTest {

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(UpdateChecker.isNewer("1.10", "1.9"));
        assertFalse(UpdateChecker.isNewer("1.9", "1.10"));
        assertFalse(UpdateChecker.isNewer("1.0", "1"));
        assertFalse(UpdateChecker.isNewer("1.0", "1.0"));
        assertTrue(UpdateChecker.isNewer("1.0.1", "1.0"));
        assertTrue(UpdateChecker.isNewer("2.0-beta", "1.9"));
    }

    @Test
    public void startCheckSpeaksOnlyOfANewerVersionAndSettingsCheckAlwaysAnswers() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        new UpdateChecker(app, 0).checkForUpdate();
        long end = System.currentTimeMillis() + 10000;
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        main.idle();
        assertNull("nothing new at start: no word", ShadowToast.getLatestToast());

        new UpdateChecker(app, 1).checkForUpdate();
        waitFor("the up-to-date answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        new UpdateChecker(app, 0).checkForUpdate();
        waitFor("the new version", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发现新版本 1.0".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
