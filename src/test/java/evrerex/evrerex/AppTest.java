package evrerex.evrerex;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.gensee.vod.VodSite;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against its server (stubs/), started afresh for each test, with the
 * app's server setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = new Server().start(0);
        GlobalConfig.server = server.url();
        GlobalConfig.version = 0;
        GlobalConfig.shareUrl = null;
        GlobalConfig.shareTitle = null;
        GlobalConfig.isLogin = false;
        PayTask.setPays(false);
        Platform.setUser("wx-user-1", "微信用户", "");
        VodSite.CHAT_HISTORY.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), or fails. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Logs the seeded demo user in, as a restored login does. */
    protected static void loginDemo() {
        GlobalConfig.version = 1;
        GlobalConfig.shareUrl = "demo";
        GlobalConfig.isLogin = true;
    }
}
