// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// Where the user's own camera would show; the stand-in captures nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LocalVideoView extends SurfaceView {

    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
    }

    public void setHardEncode(boolean hardEncode) {
    }
}
