/*
 * Binds OverdueFragment's list, refresh layout and image fields to views in its content view, and
 * nulls them on unbind. A missing id or a view of the wrong type makes construction throw. Once
 * unbound, the fragment's refreshView is null, which its network callbacks check before touching
 * views.
 */
package evrerex.evrerex.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import evrerex.evrerex.R;

public class OverdueFragment_ViewBinding<T extends OverdueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OverdueFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    this.target = null;
  }
}
