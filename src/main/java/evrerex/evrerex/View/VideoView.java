/*
 * A subclass of the platform VideoView that adds a single helper for resizing the view by
 * rewriting its existing layout params.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VideoView extends android.widget.VideoView {
	

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes height before width; the view must already have layout params, such as after it is
	 * added to a parent, or getLayoutParams returns null.
	 */
	public void setVieoViewSize(int height, int width) {
		ViewGroup.LayoutParams lParams = getLayoutParams();
		lParams.width = width;
		lParams.height = height;
		setLayoutParams(lParams);
		
	}
}
