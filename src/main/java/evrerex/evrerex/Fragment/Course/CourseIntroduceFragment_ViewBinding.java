/*
 * Connects CourseIntroduceFragment's five view fields to views found by id in the given source
 * view, and routes clicks on the buy button to onViewClicked. unbind undoes both. Each required
 * lookup throws when the id is absent or the view has a different type. The instance keeps its
 * target until unbind, after which a second unbind throws.
 */
package evrerex.evrerex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View buyButtonView;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_introduce, "field 'tvCourseIntroduce'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    buyButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap does not start the
    // purchase screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseIntroduce = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;
    target.tvTeacher = null;

    // Removing the listener stops the button from holding a reference to the fragment through the
    // anonymous class.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;

    this.target = null;
  }
}
