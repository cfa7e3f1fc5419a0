/*
 * ScrollView that leaves a gesture to its children while the gesture's total horizontal travel
 * since the down exceeds its vertical travel, and otherwise intercepts as a normal ScrollView
 * would. An inner gesture listener classifies the first scroll after each down as vertical or
 * horizontal.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;
    private boolean vertical = false;
    private float lastX, lastY;//上一次触后的坐标位置
    private float accumY, accumX;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fading edge length of 0 means no fade is drawn at the scroll edges.
        setFadingEdgeLength(0);
        gestureDetector = new GestureDetector(new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart with each gesture and are measured from the down position.
                accumY = 0;
                accumX = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                accumX += Math.abs(x - lastX);
                accumY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Totals over the whole path decide, not the last step: moves of (5, 2) then (6,
                // 1) give 11 against 3, so the event is not intercepted. Ties and paths led by
                // vertical travel go to ScrollView.
                if (accumX > accumY)
                    return false;
                break;
            case MotionEvent.ACTION_UP:
                break;

        }


        return super.onInterceptTouchEvent(ev);
    }


    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll = true;
        private int direction;//横向还是竖向

        @Override
        public boolean onDown(android.view.MotionEvent e) {
            // Reset on each down so that every gesture is classified once.
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2, float distanceX, float distanceY) {
            // Only the first scroll after a down decides. A larger |distanceY| sets vertical
            // true and direction 1, a larger |distanceX| sets false and 2, and a tie changes
            // neither.
            if (firstScroll) {
                firstScroll = false;
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    vertical = true;
                    direction = 1;
                } else if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    vertical = false;
                    direction = 2;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
