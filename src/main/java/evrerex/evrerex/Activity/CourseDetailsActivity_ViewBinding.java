/*
 * Binds ten views of the course details screen to fields of a CourseDetailsActivity by looking up
 * each id in the source view. No click listeners are attached, so unbind only nulls those same
 * fields and drops the target. A second unbind throws because the target is already null.
 */
package evrerex.evrerex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind.
   */
  protected T target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(T target, View source) {
    // Each lookup below throws an IllegalStateException if the id is missing or the view is not of
    // the requested class. The quoted text names the field in that message.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The ViewPager and TabLayout are bound here, but nothing in this class connects them to each
    // other.
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind a one-time operation for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields nulled here match the fields assigned in the constructor one for one.
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.viewpageFragment = null;
    target.courseTablayout = null;
    target.courseImage = null;
    target.layerImage = null;
    target.playVideostart = null;
    target.ivCollection = null;
    target.playAllLayout = null;

    this.target = null;
  }
}
