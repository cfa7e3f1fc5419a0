// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// Where the room's or the recording's video would show: a black area.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderDefault();
    }

    /** Shows the empty picture. */
    public void renderDefault() {
        setBackgroundColor(Color.BLACK);
    }
}
