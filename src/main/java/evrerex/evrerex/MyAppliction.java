/*
 * Keeps the application as a static context for helpers such as AppUtils.getColor, then
 * initialises ServiceLocator.
 */
package evrerex.evrerex;

import android.app.Application;
import android.content.Context;

public class MyAppliction extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ServiceLocator.getInstance().init(this);
    }
}
