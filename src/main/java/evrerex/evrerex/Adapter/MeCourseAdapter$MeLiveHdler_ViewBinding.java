/*
 * Finds the five views of a live row (cover image, gif image, title, lesson count text and
 * clickable block) and stores them on a MeCourseAdapter.MeLiveHdler. unbind clears them again,
 * once per binding.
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

public class MeCourseAdapter$MeLiveHdler_ViewBinding<T extends MeCourseAdapter.MeLiveHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeLiveHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if item_me_live lacks the id or holds a view of
    // another type.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.ivGif = null;
    target.titleText = null;
    target.tvCourseTime = null;
    target.llCourse = null;

    this.target = null;
  }
}
