/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and sends clicks on the
 * three "more" rows to its onClick. The constructor runs from ButterKnife.bind and looks up each
 * view by id, throwing if one is missing or has the wrong type. unbind, called from onDestroyView,
 * nulls those fields and removes the listeners through the saved view references, and a second
 * call throws because target is cleared at the end.
 */
package evrerex.evrerex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import evrerex.evrerex.R;
import evrerex.evrerex.View.HorizontalScrollViewPager;
import evrerex.evrerex.View.NoScrollGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after the target's field is nulled.
   */
  private View viewHomeMoreFree;

  private View viewHomeMoreGood;

  private View viewHomeMoreHot;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", HorizontalScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_home_more_free, "field 'llHomeMoreFree' and method 'onClick'");
    target.llHomeMoreFree = Utils.castView(view, R.id.ll_home_more_free, "field 'llHomeMoreFree'", LinearLayout.class);
    viewHomeMoreFree = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a posted reset
    // runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_more_good, "field 'llHomeMoreGood' and method 'onClick'");
    target.llHomeMoreGood = Utils.castView(view, R.id.ll_home_more_good, "field 'llHomeMoreGood'", LinearLayout.class);
    viewHomeMoreGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_more_hot, "field 'llHomeMoreHot' and method 'onClick'");
    target.llHomeMoreHot = Utils.castView(view, R.id.ll_home_more_hot, "field 'llHomeMoreHot'", LinearLayout.class);
    viewHomeMoreHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
    target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHome = null;
    target.llHomeMoreFree = null;
    target.gvHomeFree = null;
    target.llHomeMoreGood = null;
    target.llHomeMoreHot = null;
    target.gvHomeHot = null;
    target.gvHomeGood = null;
    target.homeScrollview = null;
    target.refreshView = null;

    // Listeners are removed through the saved views because the matching fields on target were
    // nulled just above.
    viewHomeMoreFree.setOnClickListener(null);
    viewHomeMoreFree = null;
    viewHomeMoreGood.setOnClickListener(null);
    viewHomeMoreGood = null;
    viewHomeMoreHot.setOnClickListener(null);
    viewHomeMoreHot = null;

    this.target = null;
  }
}
