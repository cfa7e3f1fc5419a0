/*
 * Binds MeCourseActivity's five view fields from a root view and sends back-icon taps, debounced,
 * to the activity's argument-less onViewClicked(). The constructor must run before those fields
 * are used. unbind clears the fields, removes the listener and drops the target, so calling it
 * twice throws IllegalStateException.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import evrerex.evrerex.R;

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after target.ivBack has been nulled.
   */
  private View ivBackView;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, since the back icon is the only click target here.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeCourse = Utils.findRequiredViewAsType(source, R.id.lv_me_course, "field 'lvMeCourse'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeCourse = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    // The listener is removed through the saved copy, because target.ivBack is already null at
    // this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
