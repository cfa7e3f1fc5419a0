/*
 * Binds a chat row's name text, content text and container layout onto a ViewHolderZSHD. Each view
 * is looked up by id in the inflated row, and the lookup fails with the field name if the view is
 * absent or of another type. unbind clears those three fields and the target.
 */
package evrerex.evrerex.zshd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class ZSHDPlaybackActivity$ChatFragmentadapter$ViewHolderZSHD_ViewBinding<T extends ZSHDPlaybackActivity.ChatFragmentadapter.ViewHolderZSHD> implements Unbinder {
  protected T target;

  @UiThread
  public ZSHDPlaybackActivity$ChatFragmentadapter$ViewHolderZSHD_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNameZshdName = Utils.findRequiredViewAsType(source, R.id.tv_name_zshd_name, "field 'tvNameZshdName'", TextView.class);
    target.tvContestZshd = Utils.findRequiredViewAsType(source, R.id.tv_contest_zshd, "field 'tvContestZshd'", TextView.class);
    target.llTextZshd = Utils.findRequiredViewAsType(source, R.id.ll_text_zshd, "field 'llTextZshd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameZshdName = null;
    target.tvContestZshd = null;
    target.llTextZshd = null;

    this.target = null;
  }
}
