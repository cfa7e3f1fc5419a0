/*
 * A title bar layout that makes its first inflated child clickable and, when that child has the id
 * rl_srarch, opens SearchActivity with "courseFragment" passed under the "Fragment" extra.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import evrerex.evrerex.Activity.SearchActivity;
import evrerex.evrerex.R;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

	private View contentView;
	private Context context;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_srarch:
			context.startActivity(new Intent(context, SearchActivity.class).putExtra("Fragment","courseFragment"));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain at least one child by the end of inflation, otherwise
		// contentView is null and setting the listener fails.
		contentView = getChildAt(0);
		contentView.setOnClickListener(this);

	}
}
