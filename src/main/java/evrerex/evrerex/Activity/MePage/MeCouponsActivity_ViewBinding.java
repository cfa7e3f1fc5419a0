/*
 * Binds the coupon screen's views into a MeCouponsActivity: the constructor finds each view by id
 * under the given root, stores it in the activity's field and checks its type. It hooks the back
 * icon and the three coupon rows to the activity's single onViewClicked(View) handler. The
 * constructor must run before the activity touches those fields. unbind undoes everything in
 * reverse: it clears the activity's fields, detaches the four click listeners using private copies
 * of those views, and drops the target, so a second unbind throws.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MeCouponsActivity_ViewBinding<T extends MeCouponsActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; null afterwards is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so unbind can still remove the listener after it has nulled the
   * activity's field.
   */
  private View ivBackView;

  private View rlCouponsCanuseView;

  private View rlCouponsRecordView;

  private View rlCouponsUsingView;

  @UiThread
  public MeCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after the last one, so a quick
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler with the clicked view, which is the only thing
        // that tells the handler which control was pressed.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textcanuse = Utils.findRequiredViewAsType(source, R.id.textcanuse, "field 'textcanuse'", TextView.class);
    target.canUseOne = Utils.findRequiredViewAsType(source, R.id.can_use_one, "field 'canUseOne'", TextView.class);
    target.canUseTwo = Utils.findRequiredViewAsType(source, R.id.can_use_two, "field 'canUseTwo'", TextView.class);
    target.canUseThree = Utils.findRequiredViewAsType(source, R.id.can_use_three, "field 'canUseThree'", TextView.class);
    // Bound as a plain View, so no type check is made for this one.
    target.viewCanUse = Utils.findRequiredView(source, R.id.view_can_use, "field 'viewCanUse'");
    // Each coupon row is both a bound field and a click target, so it takes the same find, cast,
    // save and listen steps as the back icon.
    view = Utils.findRequiredView(source, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse' and method 'onViewClicked'");
    target.rlCouponsCanuse = Utils.castView(view, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse'", RelativeLayout.class);
    rlCouponsCanuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textorecord = Utils.findRequiredViewAsType(source, R.id.textorecord, "field 'textorecord'", TextView.class);
    target.recordOne = Utils.findRequiredViewAsType(source, R.id.record_one, "field 'recordOne'", TextView.class);
    target.recordTwo = Utils.findRequiredViewAsType(source, R.id.record_two, "field 'recordTwo'", TextView.class);
    target.recordThree = Utils.findRequiredViewAsType(source, R.id.record_three, "field 'recordThree'", TextView.class);
    target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_record, "field 'rlCouponsRecord' and method 'onViewClicked'");
    target.rlCouponsRecord = Utils.castView(view, R.id.rl_coupons_record, "field 'rlCouponsRecord'", RelativeLayout.class);
    rlCouponsRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textoverdue = Utils.findRequiredViewAsType(source, R.id.textoverdue, "field 'textoverdue'", TextView.class);
    target.overdueOne = Utils.findRequiredViewAsType(source, R.id.overdue_one, "field 'overdueOne'", TextView.class);
    target.overdueTwo = Utils.findRequiredViewAsType(source, R.id.overdue_two, "field 'overdueTwo'", TextView.class);
    target.overdueThree = Utils.findRequiredViewAsType(source, R.id.overdue_three, "field 'overdueThree'", TextView.class);
    target.viewOverdue = Utils.findRequiredView(source, R.id.view_overdue, "field 'viewOverdue'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_using, "field 'rlCouponsUsing' and method 'onViewClicked'");
    target.rlCouponsUsing = Utils.castView(view, R.id.rl_coupons_using, "field 'rlCouponsUsing'", RelativeLayout.class);
    rlCouponsUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two containers are only bound, with no click handling.
    target.llCouponsAll = Utils.findRequiredViewAsType(source, R.id.ll_coupons_all, "field 'llCouponsAll'", LinearLayout.class);
    target.flCoupons = Utils.findRequiredViewAsType(source, R.id.fl_coupons, "field 'flCoupons'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.textcanuse = null;
    target.canUseOne = null;
    target.canUseTwo = null;
    target.canUseThree = null;
    target.viewCanUse = null;
    target.rlCouponsCanuse = null;
    target.textorecord = null;
    target.recordOne = null;
    target.recordTwo = null;
    target.recordThree = null;
    target.viewRecord = null;
    target.rlCouponsRecord = null;
    target.textoverdue = null;
    target.overdueOne = null;
    target.overdueTwo = null;
    target.overdueThree = null;
    target.viewOverdue = null;
    target.rlCouponsUsing = null;
    target.llCouponsAll = null;
    target.flCoupons = null;

    // Listeners are removed through the saved views, because the activity fields pointing at the
    // same views were nulled just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCouponsCanuseView.setOnClickListener(null);
    rlCouponsCanuseView = null;
    rlCouponsRecordView.setOnClickListener(null);
    rlCouponsRecordView = null;
    rlCouponsUsingView.setOnClickListener(null);
    rlCouponsUsingView = null;

    // Clearing target last makes any later unbind hit the guard at the top.
    this.target = null;
  }
}
