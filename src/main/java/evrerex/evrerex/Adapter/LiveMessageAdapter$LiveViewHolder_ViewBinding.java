/*
 * Finds the four views of a live chat row inside a given root view and stores them on a
 * LiveMessageAdapter.LiveViewHolder; unbind clears them again. The constructor must run before
 * unbind, and unbind works only once per binding.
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

public class LiveMessageAdapter$LiveViewHolder_ViewBinding<T extends LiveMessageAdapter.LiveViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public LiveMessageAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the quoted field name appears in that error.
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", CircleImageView.class);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChat = null;
    target.tvChatName = null;
    target.tvChatTime = null;
    target.tvChatContent = null;

    this.target = null;
  }
}
