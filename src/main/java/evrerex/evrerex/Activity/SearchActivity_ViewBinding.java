/*
 * Binds SearchActivity's @BindView fields for ButterKnife. The constructor looks each id up in
 * source and casts the view into the matching field of target, and findRequiredViewAsType throws
 * when a view is missing or has another type. unbind sets every field back to null and drops
 * target, so a second unbind throws IllegalStateException. SearchActivity binds in onCreate and
 * unbinds in onDestroy, after which callbacks see null views.
 */
package evrerex.evrerex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception message when its lookup fails.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSrarchEdittext = Utils.findRequiredViewAsType(source, R.id.rl_srarch_edittext, "field 'rlSrarchEdittext'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_Search_click, "field 'tvSearchClick'", TextView.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.rlSrarchEdittext = null;
    target.ivBack = null;
    target.lvSearch = null;
    target.tvTextSearch = null;
    target.tvNoTextSearch = null;
    target.tvSearchClick = null;
    target.rlSearchClick = null;
    target.llContent = null;

    this.target = null;
  }
}
