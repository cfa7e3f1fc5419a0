/*
 * Binds the five views of an order row holder from its row view and releases them again. The
 * constructor looks up each view by id with ButterKnife's required lookup, which throws if the id
 * is missing or the view has the wrong type; the field-name strings only label that error. unbind
 * nulls the same fields and the stored target.
 */
package evrerex.evrerex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class OrderCourseAdapter$OrderHolderCourse_ViewBinding<T extends OrderCourseAdapter.OrderHolderCourse>
  implements Unbinder
{
  /**
   * Non-null between construction and unbind. unbind uses null to detect a second call and throws.
   */
  protected T target;

  @UiThread
  public OrderCourseAdapter$OrderHolderCourse_ViewBinding(T target, View view)
  {
    this.target = target;
    target.orderImage = Utils.findRequiredViewAsType(view, R.id.order_Image, "field 'orderImage'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(view, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(view, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderTitme = Utils.findRequiredViewAsType(view, R.id.tv_order_titme, "field 'tvOrderTitme'", TextView.class);
    target.rlCourseLive = Utils.findRequiredViewAsType(view, R.id.rl_course_live, "field 'rlCourseLive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.orderImage = null;
    target.tvOrderTitle = null;
    target.tvOrderMoney = null;
    target.tvOrderTitme = null;
    target.rlCourseLive = null;
    this.target = null;
  }
}
