/*
 * Binds CanUseFragment's list, refresh layout and image fields to views in its content view, and
 * clears them on unbind. Each lookup throws if the id is missing or the view has another type.
 * After unbind, the fragment's refreshView is null, and its network callbacks check that before
 * touching any view.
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

public class CanUseFragment_ViewBinding<T extends CanUseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CanUseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    this.target = null;
  }
}
