/*
 * Binds the live activity's views into its fields and routes clicks on six of them to the
 * activity's single onViewClicked handler, which tells them apart by view id. The constructor
 * looks up every view in the source hierarchy, and each lookup throws if the id is missing or has
 * the wrong type, so the layout must contain all of them. The clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind nulls the activity fields and then
 * this binding's own reference, after which a second unbind throws.
 */
package evrerex.evrerex.zshd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.ChatEditText;
import com.gensee.view.LocalVideoView;

import evrerex.evrerex.R;

public class ZshdLiveActivity_ViewBinding<T extends ZshdLiveActivity> implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity holds its own typed reference
   * to the same view.
   */
  private View flVideoZshdZbView;

  private View rbDocZshdView;

  private View rbChatZshdView;

  private View flManyZshdView;

  private View zshdTvButtonView;

  private View btZshdCommentsView;

  /**
   * Must run on the UI thread; the description strings passed to each lookup appear in the
   * exception message when a view is missing or of another type.
   */
  @UiThread
  public ZshdLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_video_zshd_zb, "field 'flVideoZshdZb' and method 'onViewClicked'");
    target.flVideoZshdZb = Utils.castView(view, R.id.fl_video_zshd_zb, "field 'flVideoZshdZb'", FrameLayout.class);
    flVideoZshdZbView = view;
    // The debouncing listener drops further clicks until a runnable it posts to the main thread
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_doc_zshd, "field 'rbDocZshd' and method 'onViewClicked'");
    target.rbDocZshd = Utils.castView(view, R.id.rb_doc_zshd, "field 'rbDocZshd'", RadioButton.class);
    rbDocZshdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_chat_zshd, "field 'rbChatZshd' and method 'onViewClicked'");
    target.rbChatZshd = Utils.castView(view, R.id.rb_chat_zshd, "field 'rbChatZshd'", RadioButton.class);
    rbChatZshdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.rgZshd = Utils.findRequiredViewAsType(source, R.id.rg_zshd, "field 'rgZshd'", RadioGroup.class);
    target.llCaidan = Utils.findRequiredViewAsType(source, R.id.ll_caidan, "field 'llCaidan'", LinearLayout.class);
    target.llVideoLive = Utils.findRequiredViewAsType(source, R.id.ll_video_live, "field 'llVideoLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_many_zshd, "field 'flManyZshd' and method 'onViewClicked'");
    target.flManyZshd = Utils.castView(view, R.id.fl_many_zshd, "field 'flManyZshd'", FrameLayout.class);
    flManyZshdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLayoutMenu = Utils.findRequiredViewAsType(source, R.id.ll_layout_menu, "field 'llLayoutMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zshd_tv_button, "field 'zshdTvButton' and method 'onViewClicked'");
    target.zshdTvButton = Utils.castView(view, R.id.zshd_tv_button, "field 'zshdTvButton'", TextView.class);
    zshdTvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zshdNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.zshd_no_raise_ands, "field 'zshdNoRaiseAnds'", RelativeLayout.class);
    target.etZshdComments = Utils.findRequiredViewAsType(source, R.id.et_zshd_comments, "field 'etZshdComments'", ChatEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_zshd_comments, "field 'btZshdComments' and method 'onViewClicked'");
    target.btZshdComments = Utils.castView(view, R.id.bt_zshd_comments, "field 'btZshdComments'", Button.class);
    btZshdCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zshdRlLiveComment = Utils.findRequiredViewAsType(source, R.id.zshd_rl_live_comment, "field 'zshdRlLiveComment'", RelativeLayout.class);
    target.locVideo = Utils.findRequiredViewAsType(source, R.id.locVideo, "field 'locVideo'", LocalVideoView.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call super so these fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's view fields drops its references to the old hierarchy; any use of
    // them afterwards sees null.
    target.flVideoZshdZb = null;
    target.rbDocZshd = null;
    target.rbChatZshd = null;
    target.rgZshd = null;
    target.llCaidan = null;
    target.llVideoLive = null;
    target.flManyZshd = null;
    target.llLayoutMenu = null;
    target.zshdTvButton = null;
    target.zshdNoRaiseAnds = null;
    target.etZshdComments = null;
    target.btZshdComments = null;
    target.zshdRlLiveComment = null;
    target.locVideo = null;
    target.relativelayout = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the activity.
    flVideoZshdZbView.setOnClickListener(null);
    flVideoZshdZbView = null;
    rbDocZshdView.setOnClickListener(null);
    rbDocZshdView = null;
    rbChatZshdView.setOnClickListener(null);
    rbChatZshdView = null;
    flManyZshdView.setOnClickListener(null);
    flManyZshdView = null;
    zshdTvButtonView.setOnClickListener(null);
    zshdTvButtonView = null;
    btZshdCommentsView.setOnClickListener(null);
    btZshdCommentsView = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
