/*
 * Finds the six views of one course row in a package's nested list and stores them on a
 * MeCourseAdapter.MeCoursePackage.PackageViewHolder. The views are the cover image, title,
 * lecturer, price and view count, plus the clickable course block. unbind clears them all and then
 * the holder reference, so it works once per binding.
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

public class MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding<T extends MeCourseAdapter.MeCoursePackage.PackageViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which lets a repeated unbind be detected.
   */
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in item_mecourse_packag with the listed type, or the lookup throws
    // naming the field.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.titleText = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.llCourse = null;

    this.target = null;
  }
}
