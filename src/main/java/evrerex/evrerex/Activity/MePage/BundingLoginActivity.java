/*
 * Runs the screen that links a just-used third-party sign-in to an account on the server, either
 * an existing account checked by name and password or a new one built from name, email, mobile,
 * password and SMS code. onCreate reads the profile id, provider key, avatar path and display name
 * from the launching Intent, fills the header, and starts an asynchronous fetch of the server's
 * registration switches into string fields. When the user opens the new-account tab,
 * updateBindingVisibility reads those switches to choose which input rows appear. The
 * isOldAccountMode flag, set by the two tabs, decides which bind request the register button
 * sends. On success, either path stores the user id and name in GlobalConfig and preferences,
 * posts a login event on the default EventBus and closes the screen.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Entity.LoginEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.ValidationCodeTimer;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录绑定注册
 */
public class BundingLoginActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;

    /**
     * Id of the third-party profile taken from the Intent; it is sent with both bind requests so
     * the server can link it to the account.
     */
    private String userProfileId;
    private String userName;
    private String userIcon;
    /**
     * Provider key read from the Intent extra "name"; showUserInfo matches it against three exact
     * strings to pick the label.
     */
    private String loginType;
    /**
     * Switch values filled by loadRegisterSwitches from the server's registerController profile;
     * each stays null until that request succeeds.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    /**
     * Starts true, so the register button binds an existing account until the new-account tab is
     * tapped.
     */
    private boolean isOldAccountMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        // Must run before any view field is touched, since it fills every @BindView field through
        // the generated binding class.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        loginType = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");

        showUserInfo();
        // The request returns later on its callback, so the switch fields may still be null when
        // the user first taps a tab.
        loadRegisterSwitches();
    }

    /**
     * Each part of the header is set only when its Intent value is non-empty; otherwise the
     * layout's default stays.
     */
    private void showUserInfo() {
        Log.e("TAG", "userIcon=" + "https://www.study-portal.example" + userIcon);
        if (!TextUtils.isEmpty(userIcon)) {
            // The avatar extra is a path, so it is joined to GlobalConfig.server to form the full
            // image address.
            Glide.with(this)
                    .load(GlobalConfig.server + userIcon)
                    .into(ivBunding);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        if (!TextUtils.isEmpty(loginType)) {
            // Matching is case-sensitive and covers three keys; any other value, such as "wechat",
            // leaves the label as the layout set it.
            if (loginType.equals("Wechat")) {
                tvLoginName.setText("微信登录");
            }
            if (loginType.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (loginType.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }

        }
    }

    @OnClick({R.id.iv_back,R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Old-account tab: swaps the tab styles, hides the email, mobile and SMS-code rows,
            // and shows the single account row.
            case R.id.tv_old_account:
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isOldAccountMode = true;  //标记为老账户模式
                break;
            // New-account tab: hides the single account row and leaves the other rows to the
            // server switches.
            case R.id.tv_new_account:
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlMobileEmail.setVisibility(View.GONE);
                isOldAccountMode = false;  //标记为新账户模式，根据服务器设置配置界面
                updateBindingVisibility();
                break;
            case R.id.bt_bunding:
                sendVerifyCode();
                break;
            case R.id.bt_bd_registered:
                // 绑定并注册账户
                if (isOldAccountMode) {
                    bindOldAccount();
                } else {
                    bindNewAccount();
                }
                break;
        }

    }

    //新账户模式
    private void bindNewAccount() {
        // Every field is read even when its row is hidden, so a hidden row sends an empty string,
        // or any text typed before it was hidden; the password field is shared with the
        // old-account path.
        final String accountName = etNewAccount.getText().toString().trim();
        final String email = etNewEmail.getText().toString().trim();
        final String mobile = etNewMobile.getText().toString().trim();
        final String password = etOldPwd.getText().toString().trim();
        final String mobileCode = etBunding.getText().toString().trim();
        // Network failure is only logged, so the user sees no message and the screen stays open.
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/user/bundingNew?")
                .addParams("userName", accountName)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", mobileCode)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If the body lacks "success" or "message", getBoolean or getString
                            // throws, the catch below prints the trace, and no toast is shown.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (!success) {
                                AppUtils.showToast(BundingLoginActivity.this, message);
                            } else {
                                // On success the same body is parsed again with Gson; here the id,
                                // name and picture come from the nested user object under entity.
                                LoginEntity.EntityBean entity = new Gson().fromJson(response, LoginEntity.class).getEntity();
                                LoginEntity.EntityBean.UserBean user = entity.getUser();

                                GlobalConfig.userId = user.getUserId();
                                GlobalConfig.userName = user.getDisplayName();
                                GlobalConfig.isLogin = true;
                                // Preference keys are GlobalConfig.server plus a fixed login path
                                // with the suffix ID, NAME or NAMEIMG; bindOldAccount writes the
                                // same three keys.
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "ID", String.valueOf(user.getUserId()));
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "NAME", user.getDisplayName());
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "NAMEIMG", user.getPicImg());
                                // Announces the sign-in to EventBus subscribers with a login
                                // address and the tag "Login" before the screen closes.
                                EventBus.getDefault().post(new StringPair("https://www.study-portal.example/webapp/login?", "Login"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sends only the typed account name, password and the Intent's profile id; the email, mobile
     * and code fields are ignored in this mode.
     */
    private void bindOldAccount() {
        final String accountName = etOldAccount.getText().toString().trim();
        final String password = etOldPwd.getText().toString().trim();
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/user/bundingOld?")
                .addParams("account", accountName)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (!success) {
                                AppUtils.showToast(BundingLoginActivity.this, message);
                            } else {
                                LoginEntity.EntityBean entity = new Gson().fromJson(response, LoginEntity.class).getEntity();

                                // Unlike the new-account path, the id and display name are read
                                // straight from entity, not from a nested user object.
                                GlobalConfig.userId = entity.getUserId();
                                GlobalConfig.userName = entity.getDisplayName();
                                GlobalConfig.isLogin = true;
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "ID", String.valueOf(entity.getUserId()));
                                // The stored name and picture come from the Intent's third-party
                                // profile, not from the server reply.
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "NAME", userName);
                                PrefUtils.putString(BundingLoginActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=" + "NAMEIMG", userIcon);
                                EventBus.getDefault().post(new StringPair("https://www.study-portal.example/webapp/login?", "Login"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends whatever the new-mobile field holds, empty included; the server's reply decides
     * whether a code goes out.
     */
    private void sendVerifyCode() {
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/sendPhoneRegister?")
                .addParams("mobile", etNewMobile.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                jsonObject.getString("entity");
                                // Runs a ValidationCodeTimer on the code button for 60000 ms in
                                // 1000 ms ticks, that is 60 ticks.
                                new ValidationCodeTimer(BundingLoginActivity.this, 60000, 1000, btBunding).start();
                            }
                            // The server message is shown on success and on failure alike.
                            AppUtils.showToast(BundingLoginActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the registration switches; updateBindingVisibility reads the results only when the
     * new-account tab is tapped.
     */
    private void loadRegisterSwitches() {
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/websiteProfile/info")
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
//                                nameRegister:  建立账户(用户名和密码)开关
//                                phoneRegister:  电话开关
//                                phoneProving:  发送验证码开关
//                                emailRegister:  邮箱地址开关
//                                mobileRecovery:  忘记密码手机找回开关
//                                emailRecovery:  忘记密码邮箱找回开关
                                nameRegister = entity.getString("nameRegister");
                                // getString throws on a missing key, so the fields assigned before
                                // the missing one keep their new values and the rest keep their
                                // old ones.
                                emailRegister = entity.getString("emailRegister");
                                phoneRegister = entity.getString("phoneRegister");
                                phoneProving = entity.getString("phoneProving");
                                mobileRecovery = entity.getString("mobileRecovery");
                                emailRecovery = entity.getString("emailRecovery");
                            } else {
                                // When the server reports failure, the switches keep their earlier
                                // values (null on first load) and its message is shown.
                                AppUtils.showToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The account row shows only for exactly "ON", while the mobile and email rows show unless
     * exactly "OFF". With every switch still null, the account and code rows are hidden and the
     * mobile and email rows are shown.
     */
    private void updateBindingVisibility() {
        if ("ON".equals(nameRegister)) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }
        // With the mobile row hidden, the code row is not touched and keeps whatever visibility it
        // had before.
        if ("OFF".equals(phoneRegister)) {
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);
            // The code row is shown only when the mobile row is shown and phoneProving is exactly
            // "ON".
            if ("ON".equals(phoneProving)) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }
        if ("OFF".equals(emailRegister)) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }

    }

}
