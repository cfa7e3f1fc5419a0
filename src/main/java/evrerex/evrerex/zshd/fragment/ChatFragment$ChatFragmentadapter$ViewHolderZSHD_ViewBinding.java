/*
 * Fills the chat row holder's three view fields from an inflated row and clears them on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name, which encodes the
 * nesting of the holder class.
 */
package evrerex.evrerex.zshd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class ChatFragment$ChatFragmentadapter$ViewHolderZSHD_ViewBinding<T extends ChatFragment.ChatFragmentadapter.ViewHolderZSHD> implements Unbinder {
  protected T target;

  @UiThread
  public ChatFragment$ChatFragmentadapter$ViewHolderZSHD_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so every row layout must contain all
    // three views.
    target.tvNameZshdName = Utils.findRequiredViewAsType(source, R.id.tv_name_zshd_name, "field 'tvNameZshdName'", TextView.class);
    target.tvContestZshd = Utils.findRequiredViewAsType(source, R.id.tv_contest_zshd, "field 'tvContestZshd'", TextView.class);
    target.llTextZshd = Utils.findRequiredViewAsType(source, R.id.ll_text_zshd, "field 'llTextZshd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvNameZshdName = null;
    target.tvContestZshd = null;
    target.llTextZshd = null;

    this.target = null;
  }
}
