/*
 * Binds the four fields of a CourseCommetsAdapter.CourseComment holder to a comment row's
 * children, with the avatar cast to CircleImageView, and nulls them in unbind. Because unbind
 * clears the target, a second call throws.
 */
package evrerex.evrerex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;
import evrerex.evrerex.View.CircleImageView;

public class CourseCommetsAdapter$CourseComment_ViewBinding<T extends CourseCommetsAdapter.CourseComment>
  implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommetsAdapter$CourseComment_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws, naming the quoted field, if its id is missing under source or has a
    // different type.
    target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tv_name_comment, "field 'tvNameComment'", TextView.class);
    target.tvContentComment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
    target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadComment = null;
    target.tvNameComment = null;
    target.tvContentComment = null;
    target.tvTimeComment = null;

    this.target = null;
  }
}
