/*
 * VideoView sized to whatever space its parent gives, without keeping the video's proportions,
 * with its surface fixed to that same size.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按默认尺寸测量，并将 Surface 固定为该尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, EXACTLY and AT_MOST yield the spec size and UNSPECIFIED yields 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        getHolder().setFixedSize(width, height);
        setMeasuredDimension(width, height);
    }


    /**
     * Takes height before width, and relies on layout params already being set on the view.
     */
    public void setVieoViewSize(int height, int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }
}
