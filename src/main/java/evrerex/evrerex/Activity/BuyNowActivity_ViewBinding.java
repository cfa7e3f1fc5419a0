/*
 * Binds the views of the purchase screen to fields of a BuyNowActivity and routes clicks on seven
 * of them to its onViewClicked method. The constructor looks up each view by id in the source
 * view, casts it to the field's declared type and stores it on the target. For clickable views it
 * also keeps a private reference and attaches a debouncing listener. unbind reverses this by
 * nulling the target's fields, detaching the listeners and dropping the target, so it works only
 * once per instance.
 */
package evrerex.evrerex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;
import evrerex.evrerex.View.CircleImageView;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are held here separately from the target's fields so that unbind can still
   * reach them to remove their listeners.
   */
  private View viewIvBack;

  private View viewAlipaySelect;

  private View viewAlipayLayout;

  private View viewWxpaySelect;

  private View viewWxpayLayout;

  private View viewBtBuy;

  private View viewRlFavorable;

  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click source, it is found once, cast for the field,
    // kept for unbind, and only then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap on the buy or back buttons yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are fields only use findRequiredViewAsType, which does the lookup and the cast in
    // one call and attaches no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // Each payment icon and its surrounding layout are separate click sources, and all of them
    // call the same onViewClicked method. The activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    viewAlipaySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    viewAlipayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    viewWxpaySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    viewWxpayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    viewBtBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast checks for CircleImageView, so the layout must use that class for this id or
    // binding throws.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    // rl_favorable is bound only for clicks. The activity has no field for it, so viewRlFavorable
    // is the only reference that unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    viewRlFavorable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and null-checked first, so calling unbind twice throws
    // instead of failing on the null listener views below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after the binding is
    // released.
    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.tvActual = null;
    target.btBuy = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.llAssociator = null;
    target.llCourseZong = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;

    // Removing each listener means a later click can no longer reach onViewClicked on the released
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewAlipaySelect.setOnClickListener(null);
    viewAlipaySelect = null;
    viewAlipayLayout.setOnClickListener(null);
    viewAlipayLayout = null;
    viewWxpaySelect.setOnClickListener(null);
    viewWxpaySelect = null;
    viewWxpayLayout.setOnClickListener(null);
    viewWxpayLayout = null;
    viewBtBuy.setOnClickListener(null);
    viewBtBuy = null;
    viewRlFavorable.setOnClickListener(null);
    viewRlFavorable = null;

    // This is cleared last, after all of the cleanup has run. From then on, another unbind call
    // fails the null check above.
    this.target = null;
  }
}
