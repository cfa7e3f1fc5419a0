/*
 * Drives a sign-up screen. onCreate binds the views, sets the agreement text and asks the server
 * for a registration config; its ON/OFF flags decide which input rows updateFieldVisibility shows.
 * Clicks go through onViewClicked. The code button posts the phone number and starts a countdown
 * on success. The register button posts every field, but only while the agreement box is ticked.
 * Tapping the agreement text opens the protocol screen. A successful registration writes the user
 * into GlobalConfig and PrefUtils, posts an EventBus login notice and closes the activity.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.Entity.LoginEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.ValidationCodeTimer;
import evrerex.evrerex.Utils.AppUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：注册页面
 */
public class RegisteredActivity extends AppCompatActivity {

    /**
     * Each bound view is filled by ButterKnife.bind in onCreate; the binder uses required lookups,
     * so every id must exist in activity_registered or binding throws.
     */
    @BindView(R.id.et_user_zh)
    EditText etUserZh;
    @BindView(R.id.et_user_sj)
    EditText etUserSj;
    @BindView(R.id.et_user_yx)
    EditText etUserYx;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.bt_validation)
    Button btValidation;
    @BindView(R.id.bt_registered)
    Button btRegistered;
    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_validation)
    LinearLayout ll_validation;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.cv_name)
    TextView cv_name;
    @BindView(R.id.cb_check)
    CheckBox checkBox;

    //用户账号
    private String nameRegister;
    //邮箱
    private String emailRegister;
    //手机号
    private String phoneRegister;
    //注册验证手机号ON/OFF
    private String phoneProving;
    //电话找回
    private String mobileRecovery;
    //邮箱找回密码
    private String emailRecovery;


    /**
     * 使用OkHttpUtils
     */
    private void loadRegisterConfig(){
        // Posts type=registerController to the profile info endpoint; the six config fields stay
        // null until a successful response arrives.
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/websiteProfile/info")
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    // A network failure is only logged, so updateFieldVisibility never runs and
                    // every row keeps the visibility it has in the layout.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The JSONObject constructor and the getBoolean/getString calls throw
                            // JSONException on a malformed body or a missing key; the catch below
                            // swallows it and leaves the rows unchanged.
                            JSONObject jsonObject = new JSONObject(response);
                            //获取成功
                            boolean success = jsonObject.getBoolean("success");
                            //获取message
                            String message = jsonObject.getString("message");
                            // The entity object is read only when success is true; otherwise the
                            // server's message is shown as a toast.
                            if (success) {
                                // If any one of the six keys is missing, getString throws part-way
                                // through, so the fields read before it keep their new values but
                                // updateFieldVisibility is skipped.
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                //账号
                                nameRegister = entity.getString("nameRegister");
                                //邮箱注册
                                emailRegister = entity.getString("emailRegister");
                                //手机号注册
                                phoneRegister = entity.getString("phoneRegister");
                                //验证码状态
                                phoneProving = entity.getString("phoneProving");
                                //电话找回密码
                                mobileRecovery = entity.getString("mobileRecovery");
                                //邮箱找回密码
                                emailRecovery = entity.getString("emailRecovery");

                                // Must come after all six assignments, because
                                // updateFieldVisibility dereferences the flag fields.
                                updateFieldVisibility();
                            } else {
                                AppUtils.showToast(RegisteredActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * The account row shows only on an exact "ON", while the phone and email rows show for any
     * value except an exact "OFF". So a value such as "on" hides the account row but shows the
     * phone row. The validation row is changed only when the phone row is shown, and
     * mobileRecovery and emailRecovery are not read here.
     */
    private void updateFieldVisibility() {
        if (nameRegister.equals("ON")){
            ll_account.setVisibility(View.VISIBLE);
        }else {
            ll_account.setVisibility(View.GONE);
        }

        if (phoneRegister.equals("OFF")){
            ll_number.setVisibility(View.GONE);
        }else {
            ll_number.setVisibility(View.VISIBLE);

            // With phoneRegister "OFF" this branch is skipped, so ll_validation keeps whatever
            // visibility it had before.
            if (phoneProving.equals("ON")){
                Log.e("TAG", "phoneProving="+phoneProving);
                ll_validation.setVisibility(View.VISIBLE);
            }else {
                ll_validation.setVisibility(View.GONE);
            }
        }

        if (emailRegister.equals("OFF")){
            ll_email.setVisibility(View.GONE);
        }else {
            ll_email.setVisibility(View.VISIBLE);
        }
    }


    /**
     * ButterKnife.bind must run before loadRegisterConfig, since the response callback changes the
     * bound layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);
        //加载注册配置文件
        loadRegisterConfig();
        // Html.fromHtml renders the font tag, so the agreement titles appear in the given colour
        // right after the plain prompt.
        String agreePrompt = "我已阅读并同意遵守";
        String agreementTitles = "<font color=\"#ff8053\">《用户协议》和《隐私政策》</font>";
        //将字符串转换成html富文本
        cv_name.setText(Html.fromHtml(agreePrompt + agreementTitles));
    }

    /**
     * One handler serves three views, told apart by view id.
     */
    @OnClick({R.id.bt_registered, R.id.bt_validation,R.id.cv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_registered://注册
                // Without the tick a toast is shown and no request is made.
                if (checkBox.isChecked()){
                    submitRegistration();
                }else {
                    Toast.makeText(this,"请勾选同意用户协议和隐私政策",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cv_name:
                Intent intent = new Intent(RegisteredActivity.this, PrivacyProtocolActivity.class);
                startActivity(intent);
                break;
            // There is no check on the phone field here, so the request is sent even when it is
            // empty.
            case R.id.bt_validation://获取验证码
                sendValidationCode();
                break;
        }
    }

    /**
     * 发送注册请求
     */
    private void submitRegistration() {
        // Every field is trimmed and read, including those in hidden rows, which are sent as empty
        // strings if left untouched.
        String phone = etUserSj.getText().toString().trim();
        String email = String.valueOf(etUserYx.getText().toString().trim());
        String verificationCode = etValidation.getText().toString().trim();
        String username = etUserZh.getText().toString().trim();
        String password = etPwd.getText().toString().trim();

        // All five parameters are always sent whatever the config flags say, so the server
        // response decides which ones were required.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/createuser?")
                .addParams("userName", username)
                .addParams("email", email)
                .addParams("password", password)
                .addParams("mobile", phone)
                .addParams("mobileCode", verificationCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request is only logged; the activity stays open with its input
                        // intact.
                        Log.e("TAG", "发送注册失败==" + e);
                    }

                    @Override
                    public void onResponse(String requestResult, int i) {
                        // The raw response is logged before parsing.
                        Log.e("TAG", "没时间===" + requestResult);
                        try {
                            JSONObject jsonObject = new JSONObject(requestResult);
                            //获取成功
                            boolean success = jsonObject.getBoolean("success");
                            //获取message
                            String message = jsonObject.getString("message");
                            if (success) {
                                // On success the whole body is parsed a second time with Gson into
                                // LoginEntity to reach entity.user.
                                LoginEntity loginEntity = new Gson().fromJson(requestResult, LoginEntity.class);
                                LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                                //登录成功
                                GlobalConfig.userId = user.getUserId();
                                GlobalConfig.userName = user.getDisplayName();
                                GlobalConfig.isLogin = true;
                                //保存id
                                PrefUtils.putString(RegisteredActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=ID",String.valueOf(user.getUserId()));
                                //保存昵称
                                PrefUtils.putString(RegisteredActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=NAME",user.getDisplayName());
                                //保存头像
                                PrefUtils.putString(RegisteredActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG",user.getPicImg());
                                //发一个通知过去
                                EventBus.getDefault().post(new StringPair("https://www.app-site.example/webapp/login?","Login"));

                                RegisteredActivity.this.finish();
                            }else {
                                AppUtils.showToast(RegisteredActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取验证码
     */
    private void sendValidationCode() {
        // This value is used only for the log; the request below reads the field again.
        String mobile = etUserSj.getText().toString().trim();
        Log.e("TAG", "手机号，==" + mobile);


        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/sendPhoneRegister?")
                .addParams("mobile", String.valueOf(etUserSj.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String requestResult, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(requestResult);
                            //获取成功
                            boolean success = jsonObject.getBoolean("success");
                            //获取message
                            String message = jsonObject.getString("message");
                            // On success the entity string is read and discarded; if it is absent,
                            // getString throws and both the countdown and the toast are skipped.
                            if (success) {
                                //获取entity
                                jsonObject.getString("entity");
                                //获取验证码之后读秒
                                new ValidationCodeTimer(RegisteredActivity.this,60000, 1000,btValidation).start();
                                // The server message is shown in both branches, so the user sees
                                // either the confirmation or the reason for refusal.
                                AppUtils.showToast(RegisteredActivity.this,message);
                            }else {
                                AppUtils.showToast(RegisteredActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
