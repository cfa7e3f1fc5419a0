// A replacement written for this project (the pull-to-refresh library is served by no registry).
// Holds exactly one pullable child, given in XML (a PullableListView or a PullableScrollView), and
// adds a header above it and a footer below it. Dragging the child down while it is at its top, or
// up while it is at its bottom, moves it; a release past the bar height holds the bar and calls
// onRefresh or onLoadMore, and refreshFinish / loadMoreFinish close it again. A finish call while
// nothing of its kind is open does nothing.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** What the child tells: whether it is at its top (may be pulled down) or its bottom (up). */
    interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private OnRefreshListener listener;
    private View content;
    private TextView header, footer;
    private final int bar;
    private int state = IDLE;
    private boolean releasePull = true;
    private boolean pulling;
    private float offset, lastY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** false: no pull up, so onLoadMore never comes. */
    public void setReleasePull(boolean releasePull) {
        this.releasePull = releasePull;
    }

    /** Closes the header. code: 0 done, 1 failed. */
    public void refreshFinish(int code) {
        if (state == REFRESHING) {
            moveTo(IDLE, 0);
        }
    }

    /** Closes the footer. code: 0 done, 1 failed, 2 no more. */
    public void loadMoreFinish(int code) {
        if (state == LOADING) {
            moveTo(IDLE, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = bar("下拉刷新");
        footer = bar("上拉加载更多");
    }

    private TextView bar(String text) {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        v.setTextColor(Color.DKGRAY);
        v.setBackgroundColor(Color.LTGRAY);
        addView(v);
        return v;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                Pullable p = (Pullable) content;
                if (state != IDLE) {
                    break;
                } else if (offset > 0 || offset == 0 && dy > 0 && p.canPullDown()) {
                    offset = Math.max(0, offset + dy);
                } else if (releasePull && (offset < 0 || offset == 0 && dy < 0 && p.canPullUp())) {
                    offset = Math.min(0, offset + dy);
                } else if (!pulling) {
                    break;
                }
                header.setText(offset >= bar ? "释放立即刷新" : "下拉刷新");
                footer.setText(-offset >= bar ? "释放立即加载" : "上拉加载更多");
                requestLayout();
                if (!pulling) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == IDLE && offset >= bar) {
                    header.setText("正在刷新...");
                    moveTo(REFRESHING, bar);
                    if (listener != null) listener.onRefresh(this);
                } else if (state == IDLE && -offset >= bar) {
                    footer.setText("正在加载...");
                    moveTo(LOADING, -bar);
                    if (listener != null) listener.onLoadMore(this);
                } else if (state == IDLE && offset != 0) {
                    moveTo(IDLE, 0);
                }
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveTo(int state, float offset) {
        this.state = state;
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        content.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        header.measure(w, MeasureSpec.makeMeasureSpec(bar, MeasureSpec.EXACTLY));
        footer.measure(w, MeasureSpec.makeMeasureSpec(bar, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = (int) offset, w = r - l, h = b - t;
        header.layout(0, y - bar, w, y);
        content.layout(0, y, w, y + h);
        footer.layout(0, y + h, w, y + h + bar);
    }
}
