/*
 * Coupon screen with three tabs, usable, used records and expired, each backed by a fragment in
 * fl_coupons. On start it binds the views, sets the title, asks the server once for the coupon
 * counts and shows tab 0. showTab builds one transaction per switch: it hides every fragment made
 * so far and resets all tab labels to the normal color. It then creates the chosen fragment on
 * first use, colors its labels and shows it. The count request's answer only fills the middle
 * label of each tab, and request errors are only logged.
 */
package evrerex.evrerex.Activity.MePage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Entity.MeCouPonsEntity;
import evrerex.evrerex.Fragment.Coupons.CanUseFragment;
import evrerex.evrerex.Fragment.Coupons.OverdueFragment;
import evrerex.evrerex.Fragment.Coupons.UsingRecordFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.AppUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人优惠券
 */
public class MeCouponsActivity extends AppCompatActivity {

    /**
     * Kept from bind so onDestroy can clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_coupons_canuse)
    RelativeLayout rlCouponsCanuse;
    @BindView(R.id.textcanuse)
    TextView textcanuse;
    @BindView(R.id.can_use_one)
    TextView canUseOne;
    @BindView(R.id.can_use_two)
    TextView canUseTwo;
    @BindView(R.id.can_use_three)
    TextView canUseThree;
    @BindView(R.id.view_can_use)
    View viewCanUse;
    @BindView(R.id.rl_coupons_record)
    RelativeLayout rlCouponsRecord;
    @BindView(R.id.textorecord)
    TextView textorecord;
    @BindView(R.id.record_one)
    TextView recordOne;
    @BindView(R.id.record_two)
    TextView recordTwo;
    @BindView(R.id.record_three)
    TextView recordThree;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.rl_coupons_using)
    RelativeLayout rlCouponsUsing;
    @BindView(R.id.textoverdue)
    TextView textoverdue;
    @BindView(R.id.overdue_one)
    TextView overdueOne;
    @BindView(R.id.overdue_two)
    TextView overdueTwo;
    @BindView(R.id.overdue_three)
    TextView overdueThree;
    @BindView(R.id.view_overdue)
    View viewOverdue;
    @BindView(R.id.fl_coupons)
    FrameLayout flCoupons;
    @BindView(R.id.ll_coupons_all)
    LinearLayout llCouponsAll;
    /**
     * Last successful entity, kept after its counts are shown.
     */
    private MeCouPonsEntity.EntityBean couponEntity;
    /**
     * Replaced on each showTab call; hideAllFragments adds its hide steps to it, so it must be
     * opened before that call.
     */
    private FragmentTransaction transaction; //碎片管理
    /**
     * Created lazily on the first visit and afterwards only hidden and shown, so it survives
     * switching tabs.
     */
    private CanUseFragment canUseFragment;  //可使用的碎片
    private UsingRecordFragment usingRecordFragment; //使用记录的碎片
    private OverdueFragment overdueFragment; //失效优惠券的碎片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps FragmentActivity from restoring fragments saved before a re-creation,
        // so the null fragment fields match an empty container.
        super.onCreate(null);
        setContentView(R.layout.activity_me_coupons);
        initView();
    }

    /**
     * 初始化方法
     */
    private void initView() {
        // Must run before setupTitleBar and showTab, which both touch the bound fields.
        unbinder = ButterKnife.bind(this);
        //初始化标题栏
        setupTitleBar();
        //请求优惠券页面数据
        requestCoupons();
        //碎片切换
        showTab(0);
    }

    /**
     * 请求优惠券页面数据
     */
    private void requestCoupons() {
        // The four values travel as form parameters of the POST, not in the URL.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/myCouPon?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("status", String.valueOf(1))
                .addParams("pageSize",String.valueOf(1))
                .addParams("currentPage",String.valueOf(1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; the count labels keep their layout values.
                        Log.e("TAG", "联网获取优惠券数据失败=="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleCouponResponse(response);
                    }
                });
    }

    /**
     * 碎片切换
     *
     * @param index 页面对应的下标
     */
    private void showTab(final int index) {
        // A fresh transaction is needed on each call, since committing one transaction twice
        // throws.
        transaction = getSupportFragmentManager().beginTransaction();
        // Hiding everything first and showing the chosen fragment last leaves exactly one visible
        // after commit.
        hideAllFragments();
        resetTabColors();
        switch (index) {
            case 0: { //可使用的优惠券
                // The first visit adds the fragment to fl_coupons; later visits only show it
                // again.
                if (canUseFragment == null) {
                    canUseFragment = new CanUseFragment();
                    transaction.add(R.id.fl_coupons, canUseFragment);
                }
                // color_53 marks the chosen tab, against the color_33 set by resetTabColors.
                textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewCanUse.setVisibility(View.VISIBLE);
                transaction.show(canUseFragment);
                break;
            }
            case 1: { //使用的优惠券记录
                if (usingRecordFragment == null) {
                    usingRecordFragment = new UsingRecordFragment();
                    transaction.add(R.id.fl_coupons, usingRecordFragment);
                }
                textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewRecord.setVisibility(View.VISIBLE);
                transaction.show(usingRecordFragment);
                break;
            }
            case 2: { //过期的优惠券
                if (overdueFragment == null) {
                    overdueFragment = new OverdueFragment();
                    transaction.add(R.id.fl_coupons, overdueFragment);
                }
                textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewOverdue.setVisibility(View.VISIBLE);
                transaction.show(overdueFragment);
                break;
            }
        }
        // commit runs the steps later on the main thread. An index outside 0 to 2 commits a
        // transaction that only hides, so no fragment is shown.
        transaction.commit();
    }

    /**
     * 解析网络信息
     */
    private void handleCouponResponse(String response) {
        if (canUseTwo == null) return; // the screen was left before the answer
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw JSONException when a key is missing; the catch only
            // prints it and the labels keep their values.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Gson gson = new Gson();
                 // Only the entity part of the parsed model is kept.
                 couponEntity = gson.fromJson(response, MeCouPonsEntity.class).getEntity();
                // Each count goes into the middle label of its tab, so getNoUserdSum of 3 shows
                // "3" in canUseTwo.
                canUseTwo.setText(String.valueOf(couponEntity.getNoUserdSum()));
                recordTwo.setText(String.valueOf(couponEntity.getHasUserdSum()));
                overdueTwo.setText(String.valueOf(couponEntity.getOverdue()));
            } else {
                AppUtils.showToast(MeCouponsActivity.this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏所有碎片
     */
    private void hideAllFragments() {
        // Only fragments already created are hidden; a null one was never added.
        if (canUseFragment != null) transaction.hide(canUseFragment);
        if (usingRecordFragment != null) transaction.hide(usingRecordFragment);
        if (overdueFragment != null) transaction.hide(overdueFragment);
    }

    /**
     * 重置 Tab 颜色
     */
    private void resetTabColors() {
        // Every tab goes to color_33 with its underline INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewCanUse.setVisibility(View.INVISIBLE);
        textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewRecord.setVisibility(View.INVISIBLE);
        textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewOverdue.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化标题栏
     */
    private void setupTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields, so a late coupon answer returns early because canUseTwo is
        // null.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using})
    public void onViewClicked(View view) {
        // The three tab rows map to indices 0, 1 and 2 of showTab; rl_coupons_using opens the
        // expired tab at index 2.
        switch (view.getId()) {
            case R.id.iv_back: //结束返回
                finish();
                break;
            case R.id.rl_coupons_canuse: //可使用的优惠券
                showTab(0);
                break;
            case R.id.rl_coupons_record: //使用记录
                showTab(1);
                break;
            case R.id.rl_coupons_using: //失效的优惠券
                showTab(2);
                break;
            default:
                break;
        }
    }
}
