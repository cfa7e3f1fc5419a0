/*
 * Resizes a layout and sets the system UI flags for two display modes of an Activity. The screen
 * width is read only on the first call and kept in the instance. Later calls therefore size the
 * windowed mode from that first width, even after a rotation.
 */
package evrerex.evrerex.zshd;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ScreenLayoutHelper {

    private int savedMode = 0;
    private int screenWidth = 0;

    // mode 0: windowed, height is half the screen width; mode 1: immersive full screen
    public void applyLayoutMode(int mode, Activity activity, LinearLayout layout, DisplayMetrics outMetrics){


        ViewGroup.LayoutParams lParams = layout.getLayoutParams();


        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Only the first call stores the width: a first call in portrait at 1080 px wide makes
        // every later mode-0 height 540 px.
        if(screenWidth == 0){
            screenWidth = dm.widthPixels;
        }
        // A mode other than 0 or 1 changes nothing and only reapplies the current params.
        if(mode == 0){

            lParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lParams.height = screenWidth/2 ;
            // System UI flags are only set on API 19 and up; older devices get the size change
            // alone.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }else if(mode == 1){

            lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(   View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }
        layout.setLayoutParams(lParams);
    }


}
