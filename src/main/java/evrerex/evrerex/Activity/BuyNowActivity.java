/*
 * Checkout screen for three kinds of purchase, chosen by the "type_pay" extra: a course, a
 * membership or an account top-up. When the "anew" extra equals "anew", it re-pays an existing
 * order described by AnewPayEntity instead of placing a new one. onCreate reads the extras, shows
 * the matching panel and starts loading teachers, coupons, membership details and the account
 * balance. The buy button either opens a confirmation popup, when the balance can cover the price,
 * or goes straight to submitOrder or repayOrder. Those post to the server, whose reply either ends
 * the purchase or supplies parameters to start Alipay on a worker thread or a WeChat PayReq.
 * Alipay results come back through payHandler to checkPayStatus, and StringPair events on EventBus
 * are used to close the screen.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.MePage.MyOrderActivity;
import evrerex.evrerex.Entity.AnewPayEntity;
import evrerex.evrerex.Entity.CouponsBuyEntity;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Entity.MyAssociatorEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PopupHelper;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pay.AlipayResult;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.View.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;

    private TextView popupTitle;
    private TextView popupPrompt;
    private Button cancelButton;
    private Button confirmButton;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Membership sale id from the "associaID" extra, used when MEMBER is not a re-payment.
     */
    private String associatorId;
    /**
     * Sent as "orderType" to addOrder; set to COURSE, MEMBER or ACCOUNT in onCreate, and null for
     * any other category.
     */
    private String orderType;
    /**
     * Sent as "otherId" to addOrder: the course id, the membership sale id from loadAssociator, or
     * the typed top-up amount. submitOrder refuses to send it while it is empty or "0".
     */
    private String orderTargetId;
    private CoursePlayEntity.EntityBean courseEntity;
    private MyAssociatorEntity.EntityBean associatorEntity;
    /**
     * Defaults to ALIPAY to match the Alipay checkbox that onCreate marks as pressed;
     * onViewClicked switches it between ALIPAY and WEIXIN.
     */
    private String payType = "ALIPAY";
    private CouponsBuyEntity couponsEntity;
    private String payCategory;
    /**
     * Overwritten in onCreate by the "anew" extra, which may be null; every check compares it with
     * "anew" through TextUtils.equals, so null simply means a new order.
     */
    private String anewFlag = "1";
    private AnewPayEntity.EntityBean anewEntity;
    private String associatorInfo;
    /**
     * Stays empty, and is still sent as "couponcode", until a coupon is picked in
     * onActivityResult.
     */
    private String couponCode = "";
    /**
     * Price still to be paid, kept as a string. It starts as the course, order or membership price
     * and is replaced by the server's "payprice" after a coupon check; onViewClicked parses it and
     * compares it with the balance.
     */
    private String payPrice = "0";
    /**
     * Both the list and the joined string build up across calls, so loadTeacherNames is meant to
     * run once per activity.
     */
    private ArrayList<String> teacherNameList = new ArrayList<>();
    private String teacherNameConcat = "";
    private String lecturerNames;
    /**
     * Balance as returned by the server; it stays "0" until loadAccountBalance succeeds, because
     * onViewClicked parses it with Double.parseDouble.
     */
    private String accountBalance ="0";
    /**
     * Numeric order price that loadCoupons uses to drop coupons whose minimum spend it does not
     * reach.
     */
    private double orderAmount = 0;

    private Intent couponIntent = new Intent();
    /**
     * Used as the request code when the coupon picker is started, and as the result code
     * onActivityResult waits for.
     */
    private final int couponRequestCode = 11;

    private IWXAPI wxApi;

    /**
     * Builds lecturerNames, a comma-joined list of teacher names. It reads the first entry of the
     * re-paid order's list in anew mode, otherwise the course's teacher list. Example: names A and
     * B give "A,B," and, at the last index, the trailing comma is cut off to give "A,B". With no
     * teachers the second loop never runs and lecturerNames stays null.
     */
    private void loadTeacherNames() {
        if (TextUtils.equals(anewFlag, "anew")) {
            int teacherSize = anewEntity.getOrderList().get(0).getTeacherList().size();
            for (int i = 0; i < teacherSize; i++) {
                String name = anewEntity.getOrderList().get(0).getTeacherList().get(i).getName();
                teacherNameList.add(name);
            }
            for (int i = 0; i < teacherNameList.size(); i++) {
                teacherNameConcat += teacherNameList.get(i) + ",";
                if (i == teacherNameList.size() - 1) {
                    lecturerNames = teacherNameConcat.substring(0, teacherNameConcat.length() - 1);
                }
            }
        } else {
            int teacherSize = courseEntity.getTeacherList().size();
            for (int i = 0; i < teacherSize; i++) {
                String name = courseEntity.getTeacherList().get(i).getName();
                teacherNameList.add(name);
            }
            for (int i = 0; i < teacherNameList.size(); i++) {
                teacherNameConcat += teacherNameList.get(i) + ",";
                if (i == teacherNameList.size() - 1) {
                    lecturerNames = teacherNameConcat.substring(0, teacherNameConcat.length() - 1);
                }
            }
        }
    }


    /**
     * Mirrors the typed top-up amount into the payable-amount view.
     */
    public class AccountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvActual.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Clearing a lone "0" keeps the amount from starting with zero, and clearing calls
            // onTextChanged again, which blanks tvActual as well.
            if (s.toString().length() == 1 && text.equals("0")) {
                s.clear();
            }
        }
    }

    /**
     * Loads the membership sale for the given id. On success it fills the VIP panel and sets
     * orderAmount, payPrice, orderTargetId and the balance from the reply, so a MEMBER order can
     * only be submitted after this response has arrived.
     */
    private void loadAssociator(String associatorId) {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/user/payassociator?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("memberSaleId", associatorId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "开通会员联网失败=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("TAG", "response==" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        MyAssociatorEntity entity = new Gson().fromJson(response, MyAssociatorEntity.class);
                        associatorEntity = entity.getEntity();
                        tvVipTime.setText(String.valueOf(associatorEntity.getMemberSale().getDays())+"" );
                        tvMonewyVip.setText(""+String.valueOf(associatorEntity.getMemberSale().getPrice()));
                        tvDateVip.setText(associatorEntity.getAuthTime());
                        // The sale's own id becomes the addOrder "otherId" for MEMBER orders.
                        orderAmount = associatorEntity.getMemberSale().getPrice();
                        payPrice = String.valueOf(associatorEntity.getMemberSale().getPrice());
                        orderTargetId = String.valueOf(associatorEntity.getMemberSale().getId());
                        tvAccount.setText(String.valueOf(associatorEntity.getUserAccount().getBalance()));
                        tvActual.setText(String.valueOf(associatorEntity.getMemberSale().getPrice()));
                    } else {
                        AppUtils.showToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "JSONException===" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        // These lines run right after the request is queued, without waiting for the reply, so the
        // user's name and avatar stored in preferences appear first.
        String name = PrefUtils.getString(BuyNowActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=NAME");
        String img = PrefUtils.getString(BuyNowActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG");
        Glide.with(BuyNowActivity.this).load("" + img).into(ivPayAssociator);
        tvPayAssociator.setText(name);
        tvStatesVip.setText(associatorInfo);
    }


    /**
     * Fetches up to 100 of the user's coupons with status "1" and keeps only those usable at
     * orderAmount. For courses, orderAmount is set in onCreate before this runs.
     */
    private void loadCoupons() {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/myCouPon")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("status", "1")
                .addParams("pageSize", "100")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "优惠券联网失败=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    couponsEntity = new Gson().fromJson(new JSONObject(response).getJSONObject("entity").toString(), CouponsBuyEntity.class);
                    // Walks backwards so that removing an item does not shift entries not yet
                    // visited. Example: orderAmount 50 and limits 30, 80, 50 keep 30 and 50,
                    // because 50 is not greater than 50.
                    for (int i = couponsEntity.getEntity().size() - 1; i >= 0; i--) {
                        if (couponsEntity.getEntity().get(i).getLimitAmount() > orderAmount) {
                            couponsEntity.getEntity().remove(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a WeChat PayReq from the server's payment object and hands it to wxApi. A reply
     * carrying "retcode" is treated as an error and only its "retmsg" is logged. A missing key
     * throws, and the exception is caught and logged.
     */
    private void startWxPay(JSONObject jsonObject) {
        try {
            JSONObject json = new JSONObject(String.valueOf(jsonObject));
            if (null != json && !json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data";
                wxApi.sendReq(req);
            } else {
                Log.e("PAY_GET", "" + json.getString("retmsg"));
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "" + e.getMessage());
        }
    }

    /**
     * Reads the user's balance into accountBalance and then fills the screen that depends on it.
     * For COURSE the course panel is drawn only here, after the reply, so lecturerNames must
     * already be computed. MEMBER gets its balance from loadAssociator instead.
     */
    private void loadAccountBalance() {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/myAccount?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的账户联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply can arrive after the user has left the screen; touching views then is
                // skipped.
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        JSONObject userAccount = entity.getJSONObject("userAccount");
                        accountBalance = userAccount.getString("balance");
                        if (TextUtils.equals(payCategory, "COURSE")) {
                            if (TextUtils.equals(anewFlag, "anew")) {
                                fillAnewCourseInfo();
                            } else {
                                fillCourseInfo();
                            }
                        } else if (TextUtils.equals(payCategory, "ACCOUNT")) {
                            if (!TextUtils.isEmpty(accountBalance)) {
                                tvAccount.setText("" + String.valueOf(accountBalance));
                            } else {
                                AppUtils.showToast(BuyNowActivity.this, "网络有点不给力");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付宝支付处理
     */
    private Handler payHandler = new Handler() {
        // Created as a field on the main thread, so messages sent from the Alipay worker thread
        // are handled on the UI thread, where toasts and new requests can be made. It only handles
        // what == 1, the value startAlipay uses.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    Log.e("TAG", "" + resultInfo);
                    // resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 从返回的参数中解析out_trade_no字段
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject response = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                            String outTradeNo = response.getString("out_trade_no");
                            // The server confirms the trade before the screen moves on to the
                            // order list.
                            checkPayStatus(outTradeNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        Toast.makeText(BuyNowActivity.this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyNowActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Both supported pay types take the same path: repayOrder when re-paying an existing order,
     * otherwise submitOrder. Any other value only shows an error toast.
     */
    private void dispatchPay(String payType) {
        if (payType.equals("ALIPAY")) {
            if (TextUtils.equals(anewFlag, "anew")) {
                repayOrder(payType);
            } else {
                submitOrder(payType);
            }
        } else if (payType.equals("WEIXIN")) {
            if (TextUtils.equals(anewFlag, "anew")) {
                repayOrder(payType);
            } else {
                submitOrder(payType);
            }
        } else {
            AppUtils.showToast(this, "您的订单有误，请重新下单");
        }
    }

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("");
    }

    /**
     * Re-pays the existing order by its order id with the chosen pay type and coupon. A payState
     * of true ends the purchase at once. Otherwise the reply supplies the data for Alipay (the
     * "param" string) or for WeChat (the whole "entity" object).
     */
    private void repayOrder(final String payType) {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/order/repay?")
                .addParams("orderId", String.valueOf(anewEntity.getTrxorder().getOrderId()))
                .addParams("payType", payType)
                .addParams("couponcode", couponCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        boolean payState = entity.getBoolean("payState");
                        if (payState) {
                            AppUtils.showToast(BuyNowActivity.this, message);
                            finish();
                            EventBus.getDefault().post(new StringPair("", ""));
                            // popupWindow exists only once showPayPopup has run.
                            popupWindow.dismiss();
                        } else {
                            if (payType.equals("ALIPAY")) {
                                String param = entity.getString("param");
                                startAlipay(param);
                                AppUtils.showToast(BuyNowActivity.this, message);
                            } else if (payType.equals("WEIXIN")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                startWxPay(jsonObject1);
                            }
                            AppUtils.showToast(BuyNowActivity.this, message);
                        }
                    } else {
                        AppUtils.showToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the course panel from the course entity. The original price and the payable amount
     * both start at the current price until a coupon check replaces the payable one.
     */
    private void fillCourseInfo() {
        Glide.with(this).load("" + courseEntity.getCourse().getLogo()).into(courseImage);
        courseName.setText(courseEntity.getCourse().getTitle());
        tvLecturer.setText(lecturerNames);
        playNum.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
        tvActual.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
        if (!TextUtils.isEmpty(accountBalance)) {
            tvAccount.setText("" + accountBalance);
        } else {
            AppUtils.showToast(this, "网络有点不给力");
        }
    }

    /**
     * Places a new order. For ACCOUNT the typed amount itself is sent as "otherId". Empty input is
     * refused, and single digits 1 to 4 are refused with a minimum-amount toast. Example: "3" is
     * rejected, while "5" and "12" pass. Every category then needs a non-empty orderTargetId other
     * than "0".
     */
    private void submitOrder(String payType) {
        if (TextUtils.equals(payCategory, "ACCOUNT")) {
            String accountPay = etAccountPay.getText().toString().trim();
            if (TextUtils.isEmpty(accountPay)) {
                TextUtils.equals(accountPay, "0");
                AppUtils.showToast(this, "");
                return;
            }
            if (accountPay.length() == 1) {
                if (accountPay.equals("1") ||
                        accountPay.equals("2") ||
                        accountPay.equals("3") ||
                        accountPay.equals("4")) {
                    AppUtils.showToast(this, "充值最少金额在5元以上");
                    return;
                }
            }
            orderTargetId = accountPay;
        }
        // For MEMBER this also stops a purchase attempted before loadAssociator has filled
        // orderTargetId.
        if (TextUtils.isEmpty(orderTargetId) || TextUtils.equals(orderTargetId, "0")) {
            AppUtils.showToast(this, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
            return;
        }
        // The response handling matches repayOrder: payState true finishes the screen, otherwise
        // Alipay or WeChat is started with the returned data.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/addOrder?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("payType", payType)
                .addParams("orderType", orderType)
                .addParams("otherId", orderTargetId)
                .addParams("couponcode", couponCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        boolean payState = entity.getBoolean("payState");
                        if (payState) {
                            AppUtils.showToast(BuyNowActivity.this, message);
                            finish();
                            EventBus.getDefault().post(new StringPair("", ""));
                            popupWindow.dismiss();
                        } else {
                            if (payType.equals("ALIPAY")) {
                                String param = entity.getString("param");
                                startAlipay(param);
                            } else if (payType.equals("WEIXIN")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                startWxPay(jsonObject1);

                            }
                            AppUtils.showToast(BuyNowActivity.this, message);
                        }
                    } else {
                        AppUtils.showToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the course panel from the first course in the re-paid order. The balance shown here
     * comes from the order's own user account, not from accountBalance.
     */
    private void fillAnewCourseInfo() {
        Glide.with(this).load("" + anewEntity.getOrderList().get(0).getCourseLogo()).into(courseImage);
        courseName.setText(anewEntity.getOrderList().get(0).getCourseTitle());
        tvLecturer.setText(lecturerNames);
        playNum.setText(String.valueOf(anewEntity.getOrderList().get(0).getCurrentPrice()));
        tvActual.setText(String.valueOf(anewEntity.getOrderList().get(0).getCurrentPrice()));
        tvAccount.setText("" + String.valueOf(anewEntity.getUserAccount().getBalance()));
    }

    /**
     * 支付宝支付业务
     */
    private void startAlipay(final String payInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The
        // result map is posted to payHandler with what = 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Inflates a new popup on every call. bindPopupButtons has to run after popupView is set,
     * because it looks its views up there. The popup is centred over the whole window.
     */
    private void showPayPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        new PopupHelper().setupPopup(this, popupWindow, true);
        bindPopupButtons();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the server whether the Alipay trade is paid. On success it posts events, opens
     * MyOrderActivity and finishes; otherwise it shows the server's message.
     */
    private void checkPayStatus(final String out_trade_no) {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/order/payStatus?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("out_trade_no", out_trade_no)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        EventBus.getDefault().post(new StringPair("", ""));
                        Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new StringPair("", ""));
                        finish();
                    } else {
                        AppUtils.showToast(BuyNowActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Wires the popup buttons. Confirm reads payType when it is clicked, so a pay method chosen
     * after the popup opened is used.
     */
    private void bindPopupButtons() {
        popupTitle = popupView.findViewById(R.id.tv_tilte_papa);
        popupPrompt = popupView.findViewById(R.id.tv_prompt);
        popupTitle.setText("");
        popupPrompt.setText("");
        cancelButton = popupView.findViewById(R.id.bt_login_cancel);
        confirmButton = popupView.findViewById(R.id.bt_login_determine);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(anewFlag, "anew")) {
                    repayOrder(payType);
                } else {
                    submitOrder(payType);
                    EventBus.getDefault().post(new StringPair("", ""));
                }
            }
        });
    }

    /**
     * Handles the coupon picker's reply. It sends the coupon together with either the order number
     * (anew) or the course id, and stores the discounted "payprice" the server returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestId = "";
        String courseIds = "";
        if (TextUtils.equals(anewFlag, "anew")) {
            requestId = String.valueOf(anewEntity.getTrxorder().getOrderNo());
        } else {
            courseIds = String.valueOf(courseEntity.getCourse().getCourseId());
        }
        // Runs only when the returned result code is 11, the value couponRequestCode also passes
        // as request code.
        if (resultCode == couponRequestCode) {
            couponCode = data.getStringExtra("couponCode");
            String amount = data.getStringExtra("amount");
            tvYwCoupon.setText("" + amount + "");
            // Requires exactly one of requestId and courseIds to be non-empty, matching the single
            // one that was filled above.
            if (TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(courseIds) ||
                    !TextUtils.isEmpty(requestId) && TextUtils.isEmpty(courseIds)) {
                OkHttpUtils.post().url(GlobalConfig.server + "/webapp/coupon/check")
                        .addParams("userId", String.valueOf(GlobalConfig.userId))
                        .addParams("couponCode", couponCode)
                        .addParams("requestId", requestId)
                        .addParams("courseIds", courseIds)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // From here on, payPrice is what the buy button compares with the
                                // balance.
                                payPrice = entity.getString("payprice");
                                tvActual.setText(payPrice);
                                String yhmoney = entity.getString("yhmoney");
                                String tempPrice = entity.getString("tempPrice");
                            } else {
                                AppUtils.showToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * ButterKnife.bind must come before any bound view is touched, and EventBus.register pairs
     * with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        EventBus.getDefault().register(this);
        initTitleBar();
        Intent intent = getIntent();
        courseEntity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        payCategory = intent.getStringExtra("type_pay");
        anewEntity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        // A re-paid order takes its amount from the order record; when neither entity is passed,
        // orderAmount and payPrice keep their zero defaults.
        if (courseEntity != null) {
            orderAmount = courseEntity.getCourse().getCurrentPrice();
            double currentPrice = courseEntity.getCourse().getCurrentPrice();
            payPrice = String.valueOf(currentPrice);
        } else if (anewEntity != null) {
            orderAmount = anewEntity.getTrxorder().getOrderAmount();
            double currentPrice = anewEntity.getTrxorder().getOrderAmount();
            payPrice = String.valueOf(currentPrice);
        }
        anewFlag = intent.getStringExtra("anew");
        associatorInfo = intent.getStringExtra("Associator");
        associatorId = intent.getStringExtra("associaID");
        // Each category shows exactly one of the three panels and fixes orderType for addOrder.
        if (TextUtils.equals(payCategory, "COURSE")) {
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            orderType = "COURSE";
            if (TextUtils.equals(anewFlag, "anew")) {
                String courseIds = "";
                for (int i = 0; i < anewEntity.getOrderList().size(); i++) {
                    courseIds += String.valueOf(anewEntity.getOrderList().get(i).getCourseId()) + ",";
                }
                String substring = courseIds.substring(0, courseIds.length() - 1);
            } else {
                orderTargetId = String.valueOf(courseEntity.getCourse().getCourseId());
            }
            // Teacher names are computed here, before loadAccountBalance's reply draws the course
            // panel that shows them.
            loadTeacherNames();
            loadCoupons();
        } else if (TextUtils.equals(payCategory, "MEMBER")) {
            llCourseZong.setVisibility(View.GONE);
            llAssociator.setVisibility(View.VISIBLE);
            llAcountPay.setVisibility(View.GONE);
            tvTitle.setText("");
            orderType = "MEMBER";
            Log.e("TAG", "MEMBER=====" + associatorId);
            // When re-paying a membership, the sale id comes from the order instead of the
            // "associaID" extra.
            if (TextUtils.equals(anewFlag, "anew")) {
                loadAssociator(String.valueOf(anewEntity.getMemberSale().getId()));
            } else {
                loadAssociator(associatorId);
            }
        } else if (TextUtils.equals(payCategory, "ACCOUNT")) {
            tvTitle.setText("");
            llAcountPay.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llCourseZong.setVisibility(View.GONE);
            orderType = "ACCOUNT";
            if (TextUtils.equals(anewFlag, "anew")) {
                // A re-paid top-up shows the fixed order sum and cannot be edited; a new top-up
                // gets the watcher that mirrors the amount.
                etAccountPay.setFocusable(false);
                etAccountPay.setText(String.valueOf(anewEntity.getTrxorder().getSumMoney()));
                tvActual.setText(String.valueOf(anewEntity.getTrxorder().getSumMoney()));
            } else {
                etAccountPay.setFocusable(true);
                etAccountPay.addTextChangedListener(new AccountTextWatcher());
            }
        }
        // Called for every category; its reply decides what to draw for COURSE and ACCOUNT.
        loadAccountBalance();
        wxApi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        wxApi.registerApp(""); //注册appid
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.ASYNC makes EventBus call this on a background thread rather than the main
     * thread. It reacts only to pairs whose second value is "finish_wx", re-posts an empty pair
     * and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(StringPair pair) {
        if (TextUtils.equals(pair.second, "finish_wx")) {
            EventBus.getDefault().post(new StringPair("", ""));
            finish();
        }
    }

    /**
     * Handles pay-method selection, buying, going back and opening the coupon picker.
     */
    @OnClick({R.id.wxpay_select, R.id.wxpay_layout, R.id.alipay_select, R.id.alipay_layout, R.id.bt_buy, R.id.iv_back, R.id.rl_favorable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two checkboxes act as a radio pair: selecting one resets the other's image and
            // sets payType.
            case R.id.wxpay_select:
            case R.id.wxpay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox);
                payType = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.alipay_select:
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                payType = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.bt_buy:
                // A top-up skips the balance popup and goes straight to an external payment.
                if (TextUtils.equals(orderType, "ACCOUNT")) {
                    dispatchPay(payType);
                    return;
                }
                // The popup opens when the balance covers the full price, or else the discounted
                // payPrice. Example: price 100, balance 80, coupon payprice 70: the first test
                // fails, 70 <= 80 passes, and the popup opens. With price 100, balance 50 and no
                // coupon, dispatchPay starts the external payment directly.
                if (orderAmount > 0 && (Double.parseDouble(accountBalance) > 0) && orderAmount <= Double.parseDouble(accountBalance)) {
                    showPayPopup();
                } else if (Double.parseDouble(payPrice) <= Double.parseDouble(accountBalance)) {
                    showPayPopup();
                } else {
                    dispatchPay(payType);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_favorable:
                // The picker opens only once loadCoupons has succeeded and at least one coupon is
                // left after filtering by orderAmount.
                if (couponsEntity != null) {
                    if (couponsEntity != null) {
                        if (couponsEntity.getEntity().size() > 0) {
                            couponIntent.setClass(BuyNowActivity.this, UseCouponActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("couponEntity", couponsEntity);
                            couponIntent.putExtras(bundle);
                            startActivityForResult(couponIntent, couponRequestCode);
                        } else {
                            AppUtils.showToast(this, "此课程没有可用的优惠券");
                        }
                    }
                }
                break;
        }
    }
}
