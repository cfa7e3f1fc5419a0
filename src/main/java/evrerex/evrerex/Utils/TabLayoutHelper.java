package evrerex.evrerex.Utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Puts a left and right margin (dp) on each tab of a TabLayout.
 */
public class TabLayoutHelper {

    public void setTabSpacing(TabLayout tabLayout, int leftDp, int rightDp) {
        // The tabs sit in the TabLayout's first child, a LinearLayout strip.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = AppUtils.dp2px(leftDp);
            params.rightMargin = AppUtils.dp2px(rightDp);
            tab.setLayoutParams(params);
        }
    }
}
