/*
 * ViewPager that, on every down and move, asks its ancestors not to intercept touch events before
 * dispatching normally, so a parent such as a vertical scroll view cannot take over the swipe.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按下和滑动时请求父控件不拦截触摸事件
 */
public class HorizontalScrollViewPager extends ViewPager {
    private float lastY, lastX;

    public HorizontalScrollViewPager(Context context) {
        this(context, null);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent clears this request at the start of each gesture, so it is made on
                // every down and repeated on move; up requests nothing.
                getParent().requestDisallowInterceptTouchEvent(true);

                lastY = ev.getY();
                lastX = ev.getX();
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
