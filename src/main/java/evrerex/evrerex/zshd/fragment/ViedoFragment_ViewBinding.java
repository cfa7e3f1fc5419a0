/*
 * Connects ViedoFragment to its layout. The constructor finds each view by id under the source
 * view, checks its type and stores it in the matching fragment field. For seven of these views it
 * also installs a click listener that forwards to onViewClicked, and keeps the view in a field so
 * unbind can detach the listener later. unbind clears every fragment field and listener and can
 * succeed only once per binding.
 */
package evrerex.evrerex.zshd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSVideoView;

import evrerex.evrerex.R;
import evrerex.evrerex.View.RoundProgress;

/**
 * Because of the type bound, the same bindings can target ViedoFragment or any subclass of it.
 */
public class ViedoFragment_ViewBinding<T extends ViedoFragment> implements Unbinder {
  protected T target;

  /**
   * The views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View videoViewClick;

  private View closeClick;

  private View returnClick;

  private View fullClick;

  private View closeVideoClick;

  private View docVideoClick;

  private View raiseHandsClick;

  /**
   * Meant for the UI thread. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException when an id is missing under source, with the quoted description in the
   * message. castView throws when the view is not of the expected class. So a layout change that
   * drops or retypes one of these ids fails here, at bind time.
   */
  @UiThread
  public ViedoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imvideoview, "field 'mGSViedoView' and method 'onViewClicked'");
    target.mGSViedoView = Utils.castView(view, R.id.imvideoview, "field 'mGSViedoView'", GSVideoView.class);
    videoViewClick = view;
    // DebouncingOnClickListener ignores clicks on every such listener until a re-enable posted to
    // the main thread has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_zshd, "field 'ivCloseZshd' and method 'onViewClicked'");
    target.ivCloseZshd = Utils.castView(view, R.id.iv_close_zshd, "field 'ivCloseZshd'", ImageView.class);
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.tvTeacherZshd = Utils.findRequiredViewAsType(source, R.id.tv_teacher_zshd, "field 'tvTeacherZshd'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.zshdRpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.zshd_rpHomeProgerss, "field 'zshdRpHomeProgerss'", RoundProgress.class);
    view = Utils.findRequiredView(source, R.id.zshd_iv_raise_hands, "field 'zshdIvRaiseHands' and method 'onViewClicked'");
    target.zshdIvRaiseHands = Utils.castView(view, R.id.zshd_iv_raise_hands, "field 'zshdIvRaiseHands'", ImageView.class);
    raiseHandsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zshdRlProgress = Utils.findRequiredViewAsType(source, R.id.zshd_rl_Progress, "field 'zshdRlProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_video_zshd, "field 'ivCloseVideoZshd' and method 'onViewClicked'");
    target.ivCloseVideoZshd = Utils.castView(view, R.id.iv_close_video_zshd, "field 'ivCloseVideoZshd'", ImageView.class);
    closeVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_zshd, "field 'ivFullZshd' and method 'onViewClicked'");
    target.ivFullZshd = Utils.castView(view, R.id.iv_full_zshd, "field 'ivFullZshd'", ImageView.class);
    fullClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return_zshd, "field 'ivReturnZshd' and method 'onViewClicked'");
    target.ivReturnZshd = Utils.castView(view, R.id.iv_return_zshd, "field 'ivReturnZshd'", ImageView.class);
    returnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zshdLoadingprogress = Utils.findRequiredViewAsType(source, R.id.zshd_loadingprogress, "field 'zshdLoadingprogress'", ProgressBar.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_video, "field 'ivDocVideo' and method 'onViewClicked'");
    target.ivDocVideo = Utils.castView(view, R.id.iv_doc_video, "field 'ivDocVideo'", ImageView.class);
    docVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGSViedoView = null;
    target.ivCloseZshd = null;
    target.tvTeacherZshd = null;
    target.rlTop = null;
    target.zshdRpHomeProgerss = null;
    target.zshdIvRaiseHands = null;
    target.zshdRlProgress = null;
    target.ivCloseVideoZshd = null;
    target.ivFullZshd = null;
    target.rlRight = null;
    target.ivReturnZshd = null;
    target.zshdLoadingprogress = null;
    target.ivAudio = null;
    target.ivDocVideo = null;

    // Each anonymous listener holds the fragment through the captured target, so clearing the
    // listeners stops the views from keeping the fragment reachable.
    videoViewClick.setOnClickListener(null);
    videoViewClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    raiseHandsClick.setOnClickListener(null);
    raiseHandsClick = null;
    closeVideoClick.setOnClickListener(null);
    closeVideoClick = null;
    fullClick.setOnClickListener(null);
    fullClick = null;
    returnClick.setOnClickListener(null);
    returnClick = null;
    docVideoClick.setOnClickListener(null);
    docVideoClick = null;

    this.target = null;
  }
}
