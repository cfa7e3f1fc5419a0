/*
 * Fills courseFragment's five bound view fields by looking up each id in the inflated view and
 * casting it to the field's type, then sets them back to null on unbind.
 */
package evrerex.evrerex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import evrerex.evrerex.R;
import evrerex.evrerex.View.ListPopuScreenMenuView;

public class courseFragment_ViewBinding<T extends courseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public courseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or its view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", ListPopuScreenMenuView.class);
    target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these to null is what courseFragment's callbacks check with refreshView == null.
    target.tvTitle = null;
    target.ivSrarch = null;
    target.mMenuView = null;
    target.lvCourseRefresh = null;
    target.refreshView = null;

    this.target = null;
  }
}
