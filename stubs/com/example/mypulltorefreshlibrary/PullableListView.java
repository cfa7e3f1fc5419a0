// A replacement written for this project (the pull-to-refresh library is served by no registry):
// a ListView that tells PullToRefreshLayout whether it shows its first row at the top (or is
// empty), so it may be pulled down, or its last row at the bottom, so it may be pulled up.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements PullToRefreshLayout.Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getCount() == 0 || getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom();
    }
}
