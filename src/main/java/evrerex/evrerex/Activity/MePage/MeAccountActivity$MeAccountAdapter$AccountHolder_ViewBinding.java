/*
 * Connects one account row to its holder: the constructor looks up the title, time and amount text
 * views in the row and stores them on the holder, and unbind clears those fields and the target.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding<T extends MeAccountActivity.MeAccountAdapter.AccountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row lacks the id or the view found there is
    // not a TextView.
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccountTitle = null;
    target.tvAccountTime = null;
    target.tvAccountMoney = null;

    this.target = null;
  }
}
