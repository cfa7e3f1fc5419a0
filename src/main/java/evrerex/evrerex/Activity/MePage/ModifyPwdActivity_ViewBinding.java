/*
 * Binds the password screen's nine views into ModifyPwdActivity fields when ButterKnife.bind(this)
 * runs in its onCreate. The back button and the modify button both get a debounced listener that
 * forwards taps to onViewClicked, which tells them apart by view id. Both clickable views are also
 * stored here so unbind can detach their listeners. unbind then nulls all nine target fields, and
 * a second call throws IllegalStateException.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtModify;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing iv_back fails binding at once, with a message naming both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldOriginal = Utils.findRequiredViewAsType(source, R.id.et_old_original, "field 'etOldOriginal'", EditText.class);
    target.etOneOriginal = Utils.findRequiredViewAsType(source, R.id.et_one_original, "field 'etOneOriginal'", EditText.class);
    target.etTwoOriginal = Utils.findRequiredViewAsType(source, R.id.et_two_original, "field 'etTwoOriginal'", EditText.class);
    target.rlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
    // Same pattern as the back button: the raw view is kept in viewBtModify and the cast view goes
    // to btModify, and both are the same object.
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'btModify' and method 'onViewClicked'");
    target.btModify = Utils.castView(view, R.id.bt_modify, "field 'btModify'", Button.class);
    viewBtModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.tvModifyNull = Utils.findRequiredViewAsType(source, R.id.tv_modify_null, "field 'tvModifyNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is null only after an earlier unbind, which is the case this guard rejects.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldOriginal = null;
    target.etOneOriginal = null;
    target.etTwoOriginal = null;
    target.rlWarning = null;
    target.btModify = null;
    target.rlOldPwd = null;
    target.tvModifyNull = null;

    // Clearing the listeners drops the anonymous classes that captured target, so these views no
    // longer reach the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtModify.setOnClickListener(null);
    viewBtModify = null;

    this.target = null;
  }
}
