/*
 * Wires the activity's bound fields to the views in its layout. Each field is looked up by id in
 * source and cast to its declared type; a lookup fails and names the field if the view is missing
 * or of another type. The play button and the screen-rotate button get debouncing click listeners
 * that forward to onViewClicked, and both views are kept in viewPlay and viewScreen. unbind nulls
 * every field, detaches those two listeners and clears target, so it may be called only once.
 */
package evrerex.evrerex.zshd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import evrerex.evrerex.R;

public class ZSHDPlaybackActivity_ViewBinding<T extends ZSHDPlaybackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener installed on the play button.
   */
  private View viewPlay;

  private View viewScreen;

  @UiThread
  public ZSHDPlaybackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable lookups: the raw view is needed to attach the listener as well as
    // to cast into the field.
    View view;
    target.mGSVideoView = Utils.findRequiredViewAsType(source, R.id.gsvideoview, "field 'mGSVideoView'", GSVideoView.class);
    target.pgProgress = Utils.findRequiredViewAsType(source, R.id.pg_progress, "field 'pgProgress'", ProgressBar.class);
    target.rlZshd = Utils.findRequiredViewAsType(source, R.id.rl_zshd, "field 'rlZshd'", RelativeLayout.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.ivLayer = Utils.findRequiredViewAsType(source, R.id.iv_layer, "field 'ivLayer'", ImageView.class);
    target.pbBufferProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_bufferProgressBar, "field 'pbBufferProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_btnPlay, "field 'ivBtnPlay' and method 'onViewClicked'");
    target.ivBtnPlay = Utils.castView(view, R.id.iv_btnPlay, "field 'ivBtnPlay'", ImageView.class);
    viewPlay = view;
    // Drops repeat clicks arriving in quick succession, so one tap runs onViewClicked at most
    // once.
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
    viewScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_BottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.rlPlayAllLayout = Utils.findRequiredViewAsType(source, R.id.rl_playAllLayout, "field 'rlPlayAllLayout'", RelativeLayout.class);
    target.rbDocZshd = Utils.findRequiredViewAsType(source, R.id.rb_doc_zshd, "field 'rbDocZshd'", RadioButton.class);
    target.rbChatZshd = Utils.findRequiredViewAsType(source, R.id.rb_chat_zshd, "field 'rbChatZshd'", RadioButton.class);
    target.rgZshd = Utils.findRequiredViewAsType(source, R.id.rg_zshd, "field 'rgZshd'", RadioGroup.class);
    target.ll_contener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'll_contener'", LinearLayout.class);
    target.ll_caidan = Utils.findRequiredViewAsType(source, R.id.ll_caidan, "field 'll_caidan'", LinearLayout.class);
    target.gsDocview = Utils.findRequiredViewAsType(source, R.id.gsDocview, "field 'gsDocview'", GSDocViewGx.class);
    target.zshd_listview = Utils.findRequiredViewAsType(source, R.id.zshd_listview, "field 'zshd_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGSVideoView = null;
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
    target.rbDocZshd = null;
    target.rbChatZshd = null;
    target.rgZshd = null;
    target.ll_contener = null;
    target.ll_caidan = null;
    target.gsDocview = null;
    target.zshd_listview = null;

    // Removing the listeners drops the references the views hold back to the activity through the
    // anonymous listeners.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;

    this.target = null;
  }
}
