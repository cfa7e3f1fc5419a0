/*
 * Binds the nine view fields of a CourseBaseAdapter.ViewCourse holder to the matching children of
 * a row view, and clears them in unbind. The constructor looks up each id under the source view
 * and casts it to the field's widget type. unbind nulls the same nine fields and then drops the
 * target, so it can succeed only once per binding.
 */
package evrerex.evrerex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class CourseBaseAdapter$ViewCourse_ViewBinding<T extends CourseBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // has another type. A layout missing any of these ids therefore cannot be bound.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.ivKpoint = Utils.findRequiredViewAsType(source, R.id.iv_kpoint, "field 'ivKpoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.ivKpoint = null;

    // The target is cleared last so that the null check above catches any later call.
    this.target = null;
  }
}
