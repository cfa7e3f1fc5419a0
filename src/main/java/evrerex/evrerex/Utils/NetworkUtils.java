/*
 * Reports the kind of the current network connection.
 */
package evrerex.evrerex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** -1 no network, 0 connected but not by wifi (mobile), 1 wifi. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that exists but is not connected both count as no
        // network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Every non-wifi type, not only mobile, maps to 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
