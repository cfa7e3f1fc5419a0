/*
 * Connects CourseKpointFragment's list, title, price and buy-button fields to views found by id in
 * the given source view, and routes clicks on the buy button to onViewClicked. unbind sets the
 * fields back to null and detaches the listener. Each required lookup throws when the id is absent
 * or the view has a different type. After unbind, a second unbind throws.
 */
package evrerex.evrerex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same button it was set on.
   */
  private View buyButtonView;

  @UiThread
  public CourseKpointFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    buyButtonView = view;
    // Rapid repeat clicks are ignored, so one tap opens a single login or purchase screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvKpoint = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;

    // Detaching the listener drops the button's reference to the fragment through the anonymous
    // class.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;

    this.target = null;
  }
}
