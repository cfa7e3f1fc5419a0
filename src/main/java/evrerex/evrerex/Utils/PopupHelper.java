package evrerex.evrerex.Utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Makes a popup close on a touch outside it and, with dim, darkens the page behind it until it
 * is dismissed.
 */
public class PopupHelper {

    public void setupPopup(final Activity activity, PopupWindow popupWindow, boolean dim) {
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        if (dim) {
            setAlpha(activity, 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(activity, 1f);
                }
            });
        }
    }

    private void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
