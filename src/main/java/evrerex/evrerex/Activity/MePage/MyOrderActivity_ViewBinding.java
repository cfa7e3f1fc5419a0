/*
 * Binds MyOrderActivity's views: the constructor looks up the back arrow, title, tab layout and
 * view pager in the source view and puts them into the target's fields. It also puts a debounced
 * click listener on the back arrow that calls onViewClicked. unbind reverses this: it clears the
 * fields and the listener, and a second call throws IllegalStateException.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can take the listener off the same view.
   */
  private View ivBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the layout has no iv_back
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out repeated quick taps, so onViewClicked is not called
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.orderTablayout = Utils.findRequiredViewAsType(source, R.id.order_tablayout, "field 'orderTablayout'", TabLayout.class);
    target.orderViewpage = Utils.findRequiredViewAsType(source, R.id.order_viewpage, "field 'orderViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.orderTablayout = null;
    target.orderViewpage = null;

    // Removing the listener drops its reference to the target, so the activity is not kept alive
    // by the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
