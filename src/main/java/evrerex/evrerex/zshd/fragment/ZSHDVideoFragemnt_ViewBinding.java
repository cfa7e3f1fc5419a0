/*
 * Fills the fragment's @BindView fields from its inflated layout and routes taps on the play and
 * fullscreen buttons to onViewClicked. Each lookup fails with an exception if the id is missing or
 * the view has another type. The two clickable views are kept so unbind can detach their
 * listeners. unbind nulls every field, then the target, so a second call throws.
 */
package evrerex.evrerex.zshd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class ZSHDVideoFragemnt_ViewBinding<T extends ZSHDVideoFragemnt> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View playButtonView;

  private View playScreenView;

  @UiThread
  public ZSHDVideoFragemnt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pgProgress = Utils.findRequiredViewAsType(source, R.id.pg_progress, "field 'pgProgress'", ProgressBar.class);
    target.rlZshd = Utils.findRequiredViewAsType(source, R.id.rl_zshd, "field 'rlZshd'", RelativeLayout.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.ivLayer = Utils.findRequiredViewAsType(source, R.id.iv_layer, "field 'ivLayer'", ImageView.class);
    target.pbBufferProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_bufferProgressBar, "field 'pbBufferProgressBar'", ProgressBar.class);
    // The view is looked up once and then cast, so the same view becomes both the field and the
    // click source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_btnPlay, "field 'ivBtnPlay' and method 'onViewClicked'");
    target.ivBtnPlay = Utils.castView(view, R.id.iv_btnPlay, "field 'ivBtnPlay'", ImageView.class);
    playButtonView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.skProgress = Utils.findRequiredViewAsType(source, R.id.sk_Progress, "field 'skProgress'", SeekBar.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_playDuration, "field 'tvPlayDuration'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_videoDuration, "field 'tvVideoDuration'", TextView.class);
    target.seekbarRlLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_rl_Layout, "field 'seekbarRlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_playScreen, "field 'ibPlayScreen' and method 'onViewClicked'");
    target.ibPlayScreen = Utils.castView(view, R.id.ib_playScreen, "field 'ibPlayScreen'", ImageButton.class);
    playScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_BottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.rlPlayAllLayout = Utils.findRequiredViewAsType(source, R.id.rl_playAllLayout, "field 'rlPlayAllLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pgProgress = null;
    target.rlZshd = null;
    target.ivCourse = null;
    target.ivLayer = null;
    target.pbBufferProgressBar = null;
    target.ivBtnPlay = null;
    target.skProgress = null;
    target.tvPlayDuration = null;
    target.tvVideoDuration = null;
    target.seekbarRlLayout = null;
    target.ibPlayScreen = null;
    target.rlBottomLayout = null;
    target.rlPlayAllLayout = null;

    // Clearing the listeners stops the buttons from holding the fragment through the anonymous
    // listeners after unbind.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    playScreenView.setOnClickListener(null);
    playScreenView = null;

    this.target = null;
  }
}
