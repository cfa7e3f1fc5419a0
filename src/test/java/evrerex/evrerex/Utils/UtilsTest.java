package evrerex.evrerex.Utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import evrerex.evrerex.Utils.pay.AlipayResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the shared helpers that the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsDefaultToFalseAndEmptyAndAreSharedByEveryContext() {
        assertFalse(PrefUtils.getBoolean2(app, "isShow"));
        assertEquals("", PrefUtils.getString2(app, "NAMEIMG"));
        Context other = app.createConfigurationContext(app.getResources().getConfiguration());
        PrefUtils.putBoolean2(other, "wifi", true);
        PrefUtils.putString2(other, "ID", "7");
        assertTrue(PrefUtils.getBoolean2(app, "wifi"));
        assertEquals("7", PrefUtils.getString2(app, "ID"));
    }

    @Test
    public void networkTypeIsNoneMobileOrWifi() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(-1, NetworkUtils.getNetworkType(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(-1, NetworkUtils.getNetworkType(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetworkUtils.getNetworkType(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetworkUtils.getNetworkType(app));
    }

    @Test
    public void alipayResultReadsStatusAndAnswerFromTheMap() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"1499220000001\"}}");
        raw.put("memo", "");
        AlipayResult result = new AlipayResult(raw);
        assertEquals("9000", result.getResultStatus());
        assertEquals(raw.get("result"), result.getResult());
        assertNull(new AlipayResult(new HashMap<String, String>()).getResultStatus());
    }

    @Test
    public void toastFromAWorkerThreadShowsOnTheMainThread() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(app, "分享成功");
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheIsMeasuredShownAndCleared() throws Exception {
        File dir = new File(app.getCacheDir(), "glide");
        assertTrue(dir.mkdirs());
        write(new File(dir, "a"), 1024);
        write(new File(app.getCacheDir(), "b"), 512 * 1024);
        long size = AppUtils.getDirSize(app.getCacheDir());
        assertEquals(1024 + 512 * 1024, size);
        assertEquals("513.00KB", AppUtils.formatFileSize(size));
        assertEquals("100B", AppUtils.formatFileSize(100));
        assertEquals("1.50MB", AppUtils.formatFileSize(3 * 512 * 1024));
        AppUtils.deleteFile(app.getCacheDir().getAbsolutePath(), true);
        assertEquals(0, AppUtils.getDirSize(app.getCacheDir()));
    }

    private static void write(File file, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }
}
