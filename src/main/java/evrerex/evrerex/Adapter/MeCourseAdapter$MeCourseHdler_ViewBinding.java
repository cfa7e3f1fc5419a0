/*
 * Finds the ten views of a course row inside a root view and stores them on a
 * MeCourseAdapter.MeCourseHdler. These are the lecturer, price and view-count texts, the cover
 * image, the title, the single-course block, the package block with its nested list and title, and
 * viewPackage. unbind nulls every one of them and then the holder reference, so it can be called
 * only once per binding.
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
import evrerex.evrerex.View.NoScrollListView;

public class MeCourseAdapter$MeCourseHdler_ViewBinding<T extends MeCourseAdapter.MeCourseHdler> implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is caught.
   */
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, naming the quoted field, so item_me_course,
    // which MeCourseAdapter inflates for this holder, must contain all ten ids.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.lvMYKpoint = Utils.findRequiredViewAsType(source, R.id.lv_MY_Kpoint, "field 'lvMYKpoint'", NoScrollListView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    // viewPackage is looked up without a type check because the field is a plain View.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.lvMYKpoint = null;
    target.llPackage = null;
    target.tvPackage = null;
    target.viewPackage = null;

    this.target = null;
  }
}
