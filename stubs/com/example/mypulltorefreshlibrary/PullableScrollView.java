// A replacement written for this project (the pull-to-refresh library is served by no registry):
// a ScrollView that tells PullToRefreshLayout whether it is scrolled to its top, so it may be pulled
// down, or to its bottom, so it may be pulled up.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements PullToRefreshLayout.Pullable {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return getChildCount() > 0 && getScrollY() >= getChildAt(0).getHeight() - getHeight();
    }
}
