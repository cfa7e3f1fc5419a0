/*
 * RelativeLayout that, on every down and move, asks its ancestors not to intercept touch events
 * before dispatching normally, so a scrolling parent cannot take over gestures that start inside
 * it.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 按下和滑动时请求父控件不拦截触摸事件
 */
public class RelativeLayoutView extends RelativeLayout {
    public RelativeLayoutView(Context context) {
        super(context);
    }

    public RelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent clears this request when a gesture begins, so it is set on each down
                // and again on move; up requests nothing.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
