/*
 * Runs the start-up update check twice against a server whose newest version is 1.0: once as
 * installed, where no toast may appear, and once with the installed version lowered to 0.9, where
 * the newer-version toast must appear.
 */
package evrerex.evrerex.Server;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import evrerex.evrerex.AppTest;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start against the server, whose newest version is 1.0. */
public class UpdateCheckerTest extends AppTest {

    @Test
    public void startCheckSpeaksOnlyOfANewerVersion() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Drains pending main-thread work first so that any later work on the looper comes from
        // the check.
        main.idle();
        new UpdateChecker(app, 0).checkForUpdate();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for the check's answer to be posted to the main looper, then runs
        // it.
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        main.idle();
        assertNull("nothing new at start: no word", ShadowToast.getLatestToast());

        // Lowering the installed version to 0.9 makes 1.0 newer.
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
