package evrerex.evrerex;

import android.app.Application;
import android.content.Context;

public class MyAppliction extends Application {
    public static Context a;

    @Override
    public void onCreate() {
        super.onCreate();
        a = this;
        ServiceLocator.getInstance().init(this);
    }
}
