/*
 * Writes each message at error level under the fixed tag "TAG".
 */
package evrerex.evrerex.Utils;

import android.util.Log;

public class Logger {

    public static void log(String msg) {
        Log.e("TAG", msg);
    }
}
