/*
 * Binds the six views of one message row into a MeMessageHolder and releases them again. The
 * constructor looks up each id under the given row view and assigns the typed view to the matching
 * holder field. unbind nulls the same fields and forgets the holder, so a second unbind throws.
 * ButterKnife.bind(this, view) in the holder's constructor is what reaches this class.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding<T extends MeMessageActivity.MeMessageAdapter.MeMessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field name goes into the error ButterKnife raises when
    // the id is absent or the view has another type.
    target.tvMeTime = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tvMeTime'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvMssageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mssage_title, "field 'tvMssageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.rlFlag = Utils.findRequiredViewAsType(source, R.id.rl_flag, "field 'rlFlag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMeTime = null;
    target.ivNew = null;
    target.ivPrompt = null;
    target.tvMssageTitle = null;
    target.tvMessageContent = null;
    target.rlFlag = null;

    this.target = null;
  }
}
