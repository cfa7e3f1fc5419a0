// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// Where the room's document pages would show: a white area.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {
    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }
}
