/*
 * Login screen offering two sign-in routes. Password login runs attemptLogin, then a GET to
 * /webapp/login whose reply handleLoginResponse parses. Wechat login goes through ShareSDK
 * callbacks into thirdPartyLogin, which POSTs to /webapp/thirdLogin/return and then either opens
 * BundingLoginActivity or signs the user in. Signing in sets GlobalConfig.userId, userName and
 * isLogin, stores id, name, picture and account under preference keys built from
 * GlobalConfig.server, posts a StringPair on the default EventBus and finishes. onCreate reads the
 * account and picture keys back; onKeyDown and onPause share the pageCovered flag.
 */
package evrerex.evrerex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Entity.LoginEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Server.AlarmService;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.Logger;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so ShareSDK reports Wechat authorization results to
 * onComplete, onError and onCancel below.
 */
public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener{
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    /**
     * Shown only when the Wechat row is tapped; dismissed by both thirdPartyLogin callbacks and by
     * onCancel, never by the password route.
     */
    private ProgressDialog progressDialog;
    /**
     * A single Intent reused for every navigation: setClass only swaps the target, and extras put
     * for BundingLoginActivity stay on the object.
     */
    private Intent intent=new Intent();
    private Platform platform;
    private String username;
    private String password;
    private LoginEntity.EntityBean entityBean;
    /**
     * Starts true and is set false only by a first Back or Home key press; nothing sets it back to
     * true, so once cleared it stays cleared for this instance.
     */
    private boolean pageCovered = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        // ShareSDK is initialised here, before onViewClicked asks it for the Wechat platform.
        ShareSDK.initSDK(this);
        progressDialog = new ProgressDialog(this);
        // The saved account is stored under the server URL plus a fixed suffix;
        // handleLoginResponse and thirdPartyLogin write this same key.
        String savedAccount = PrefUtils.getString(this, GlobalConfig.server + "/webapp/login?&account=&password=ZH");
        if(!TextUtils.isEmpty(savedAccount)) {
            etUser.setText(savedAccount);
        }
        String photo = PrefUtils.getString(this, GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG");
        if(!TextUtils.isEmpty(photo)) {
            // The stored picture is a path appended to GlobalConfig.server; head_img is used both
            // while loading and if loading fails.
            Glide.with(this).load(GlobalConfig.server + photo).placeholder(R.drawable.head_img).error(R.drawable.head_img).dontAnimate().into(ivHead);
        }

    }
    @OnClick({R.id.bt_login, R.id.tv_registered, R.id.ll_forget_pwd, R.id.ll_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.tv_registered:
                intent.setClass(LoginPageActivity.this,RegisteredActivity.class);
                startActivity(intent);
                // Going to registration finishes this screen, while forgot-password leaves it on
                // the back stack.
                finish();
                break;
            case R.id.ll_forget_pwd:
                intent.setClass(LoginPageActivity.this,ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_weixin:
                // The progress dialog is shown first, and the listener is attached before
                // showUser, so the authorization result reaches this activity's callbacks.
                AppUtils.showProgress(progressDialog);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this);
                platform.showUser(null);
                // After the user request is issued, any valid stored authorization on the platform
                // is removed with removeAccount(true).
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                break;
        }
    }
    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty account,
     * empty password, password under six characters. Values are trimmed first, so " 12345 " counts
     * as five characters and is rejected, while "123456" passes.
     */
    private void attemptLogin() {
        username = etUser.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(this, "用户名不能为空");
            return;
        } if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, "密码不能为空");
            return;
        } if ( password.length() < 6) {
            AppUtils.showToast(this, "密码不能少于六位");
            return;
        }
        Log.e("TAG","你说啥玩意=="+"https://www.app-server.example/webapp/login?"+"&account="+username);
        // Account and password are sent as query parameters; a network failure only shows a toast,
        // and any reply body is handed to handleLoginResponse.
        OkHttpUtils.get().url(GlobalConfig.server + "/webapp/login?").addParams("account", username).addParams("password", password).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG","登录页面有错误=="+e.getMessage());
                AppUtils.showToast(LoginPageActivity.this, "网络有点不给力");

            }

            @Override
            public void onResponse(String response, int id) {
                handleLoginResponse(response);
            }
        });
    }

    /**
     * message is read before success, so a reply without a "message" key throws JSONException even
     * when the login succeeded; the catch only prints the trace, and the screen stays open.
     */
    private void handleLoginResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String message = js.getString("message");
            boolean success = js.getBoolean("success");
            if (!success) {
                AppUtils.showToast(this, message);
                return;
            }
            Gson gson = new Gson();
            // The same response string is parsed a second time with Gson to reach the typed
            // entity.
            LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
            entityBean = loginEntity.getEntity();
            GlobalConfig.userId=entityBean.getUserId();
            GlobalConfig.userName=entityBean.getDisplayName();
            GlobalConfig.isLogin=true;
            // The four keys share the server-URL prefix and differ only in their suffix; onCreate
            // reads back ZH and NAMEIMG.
            PrefUtils.putString(this,GlobalConfig.server + "/webapp/login?&account=&password=ID",String.valueOf(entityBean.getUserId()));
            PrefUtils.putString(this,GlobalConfig.server + "/webapp/login?&account=&password=NAME",String.valueOf(entityBean.getDisplayName()));
            PrefUtils.putString(this,GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG",String.valueOf(entityBean.getPicImg()));
            PrefUtils.putString(this,GlobalConfig.server + "/webapp/login?&account=&password=ZH",username);
            // Tells subscribers on the default EventBus that a login finished, before this screen
            // closes.
            EventBus.getDefault().post(new StringPair("https://www.app-server.example/webapp/login?","Login"));
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On successful authorization, the platform's stored user name, id and icon, plus the platform
     * name used as profileType, go to the server.
     */
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        thirdPartyLogin(platform.getDb().getUserName(), platform.getDb().getUserId(), platform.getDb().getUserIcon(),platform.getName());

    }

    /**
     * userName is kept as a final parameter because the response callback forwards it to the
     * binding screen.
     */
    private void thirdPartyLogin(final String userName,final String userId,final String userIcon,final String profileType) {
        Logger.log("https://www.app-server.example/webapp/thirdLogin/return?"+"&loginValue="+userId+"&profileType=name");
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/thirdLogin/return?")
                .addParams("loginValue",userId)
                .addParams("profileType",profileType)
                .addParams("avator",userIcon)
                .addParams("name",userName).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG","提交第三方登录信息联网错误="+e);
                AppUtils.dismissProgress(progressDialog);
                AppUtils.showToast(LoginPageActivity.this, "网络有点不给力");


            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject js = new JSONObject(response);
                    boolean success = js.getBoolean("success");
                    String message = js.getString("message");
                    if (success){
                        LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                        // isBinding is compared as a string: only "false" opens the binding
                        // screen, and any other value takes the signed-in branch.
                        if (loginEntity.getEntity().getIsBinding().equals("false")){
                            intent.setClass(LoginPageActivity.this,BundingLoginActivity.class);
                            // The "name" extra carries the platform name (profileType), not the
                            // user's name, which goes in "userName".
                            intent.putExtra("userProfileId",String.valueOf(loginEntity.getEntity().getUserProfileId()));
                            intent.putExtra("name",profileType);
                            intent.putExtra("userIcon",loginEntity.getEntity().getUserProfileAvatar());
                            intent.putExtra("userName",userName);
                            startActivity(intent);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.dismissProgress(progressDialog);
                                }
                            });
                            // This screen finishes once the binding screen is started, so back
                            // navigation does not return here.
                            finish();
                        }else{
                            // In the bound case, the user data comes from the nested user bean
                            // instead of the entity's own fields used by the password route.
                            LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                            GlobalConfig.userId=user.getUserId();
                            GlobalConfig.userName=user.getDisplayName();
                            GlobalConfig.isLogin=true;
                            PrefUtils.putString(LoginPageActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=ID",String.valueOf(user.getUserId()));
                            PrefUtils.putString(LoginPageActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=NAME",String.valueOf(user.getDisplayName()));
                            PrefUtils.putString(LoginPageActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG",String.valueOf(user.getPicImg()));
                            PrefUtils.putString(LoginPageActivity.this,GlobalConfig.server + "/webapp/login?&account=&password=ZH",username);
                            EventBus.getDefault().post(new StringPair("https://www.app-server.example/webapp/login?","Login"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.dismissProgress(progressDialog);
                                }
                            });
                            finish();
                        }

                    }else{
                        // A server-side failure dismisses the progress dialog and shows the
                        // server's message.
                        AppUtils.dismissProgress(progressDialog);
                        AppUtils.showToast(LoginPageActivity.this,message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Chooses the toast by platform name: an error from "Wechat" gets the prompt to install the
     * client, and any other platform gets the generic failure text.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        String name = platform.getName();
        if (name.equals("Wechat")) {
            AppUtils.showToast(this, "亲，请安装微信客户端");
        } else {
            AppUtils.showToast(this, "登录失败");
        }

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // The progress dialog is dismissed through runOnUiThread before the cancel toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgress(progressDialog);
            }
        });

        AppUtils.showToast(this, "取消登录");
    }
    //按下返回键或 Home 键时不再提示界面被覆盖
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Only the first event of a held key counts; auto-repeat events (repeat count
                // above 0) leave the flag unchanged.
                if (event.getRepeatCount() == 0) {
                    pageCovered = false;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        // Unless Back or Home cleared pageCovered, every pause shows the warning toast and starts
        // AlarmService, before the superclass pause runs.
        if (pageCovered) {
            Toast.makeText(getApplicationContext(),"您的登陆界面被覆盖，请确认登陆环境是否安全",Toast.LENGTH_SHORT).show();
            startService(new Intent(this, AlarmService.class));
        }
        super.onPause();
    }
}
