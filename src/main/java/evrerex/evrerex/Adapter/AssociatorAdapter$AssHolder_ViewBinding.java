/*
 * Binds and clears the ten view fields of an AssociatorAdapter.AssHolder for ButterKnife. The
 * constructor finds each view by id inside the row view and casts it to its widget type, and
 * unbind sets every one of them back to null. The fields can only be read after the constructor
 * has run, and unbind may run only once.
 */
package evrerex.evrerex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class AssociatorAdapter$AssHolder_ViewBinding<T extends AssociatorAdapter.AssHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssociatorAdapter$AssHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivViewAss = Utils.findRequiredViewAsType(source, R.id.iv_view_ass, "field 'ivViewAss'", ImageView.class);
    target.tvTitleAss = Utils.findRequiredViewAsType(source, R.id.tv_title_ass, "field 'tvTitleAss'", TextView.class);
    target.tvPerssionAss = Utils.findRequiredViewAsType(source, R.id.tv_perssion_ass, "field 'tvPerssionAss'", TextView.class);
    target.tvEndtimeAss = Utils.findRequiredViewAsType(source, R.id.tv_endtime_ass, "field 'tvEndtimeAss'", TextView.class);
    target.llAss = Utils.findRequiredViewAsType(source, R.id.ll_ass, "field 'llAss'", LinearLayout.class);
    target.btImmediately = Utils.findRequiredViewAsType(source, R.id.bt_immediately, "field 'btImmediately'", Button.class);
    target.tvYearAss = Utils.findRequiredViewAsType(source, R.id.tv_year_ass, "field 'tvYearAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rl_spinner, "field 'rlSpinner'", RelativeLayout.class);
    target.llAssSpinner = Utils.findRequiredViewAsType(source, R.id.ll_ass_spinner, "field 'llAssSpinner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivViewAss = null;
    target.tvTitleAss = null;
    target.tvPerssionAss = null;
    target.tvEndtimeAss = null;
    target.llAss = null;
    target.btImmediately = null;
    target.tvYearAss = null;
    target.tvMoneyAss = null;
    target.rlSpinner = null;
    target.llAssSpinner = null;

    // Clearing the reference marks this binding as spent and drops its hold on the holder.
    this.target = null;
  }
}
