/*
 * Lets the user set a new password in one of two modes chosen by the "Forgetpwd" int extra. Mode 1
 * hides the old-password row and sends the new password with the token from the "Forget" extra.
 * Any other value, including a missing extra, keeps the old-password row and sends the old, new
 * and confirmation entries with GlobalConfig.userId. onViewClicked checks the entries locally,
 * posts to the matching endpoint and finishes the activity when the server reports success.
 * Network errors and unparsable replies are only logged.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends AppCompatActivity {
    /**
     * 1 selects the token reset; the default 0 and every other value select the normal change.
     */
    private int forgetMode;
    private Intent intent;
    /**
     * Only sent in mode 1; null when the extra is absent.
     */
    private String token;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_original)
    EditText etOldOriginal;
    @BindView(R.id.et_one_original)
    EditText etOneOriginal;
    @BindView(R.id.et_two_original)
    EditText etTwoOriginal;
    @BindView(R.id.rl_warning)
    RelativeLayout rlWarning;
    @BindView(R.id.bt_modify)
    Button btModify;
    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.tv_modify_null)
    TextView tvModifyNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        intent=getIntent();
        forgetMode = intent.getIntExtra("Forgetpwd",0);
        token = intent.getStringExtra("Forget");
        // Logs only whether a token arrived, not its value.
        Log.e("TAG", "forget="+(token!=null) );
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // Mode 1 drops the old-password row because its request sends no old password.
        if (forgetMode==1){
            tvTitle.setText("输入密码");
            rlOldPwd.setVisibility(View.GONE);
        }else {
            tvTitle.setText("修改密码");
            rlOldPwd.setVisibility(View.VISIBLE);
        }


    }
    @OnClick({R.id.iv_back, R.id.bt_modify})
    public void onViewClicked(View view) {
        // All three fields are read on every tap, including the back button, where they go unused.
        String oldPwd= etOldOriginal.getText().toString();
        String newPwd= etOneOriginal.getText().toString();
        String confirmPwd= etTwoOriginal.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_modify:
                if (forgetMode==1){
                    // Mode 1 checks only that the two new entries match; two empty entries match
                    // and are sent.
                    if (TextUtils.equals(newPwd,confirmPwd)){
                           // The confirmation entry, equal to the new one at this point, is what
                           // goes out as password.
                           OkHttpUtils.post().url(GlobalConfig.server + "/webapp/user/changePwd?").addParams("token", token).addParams("password", confirmPwd).build().execute(new StringCallback() {
                               @Override
                               public void onError(Call call, Exception e, int i) {
                                   Log.e("TAG", "token 修改密码联网失败=" + e);
                               }

                               @Override
                               public void onResponse(String s, int i) {
                                   try {
                                       JSONObject jsonObject=new JSONObject(s);
                                       String message=jsonObject.getString("message");
                                       boolean success=jsonObject.getBoolean("success");
                                       // Both outcomes toast the server message; only success
                                       // closes the screen.
                                       if (success){
                                           AppUtils.showToast(ModifyPwdActivity.this,message);
                                           finish();
                                       }else{
                                           AppUtils.showToast(ModifyPwdActivity.this,message);
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                               }
                           });
                    }else{
                        // In mode 1 a mismatch shows a toast, while the normal mode shows the
                        // warning row.
                        AppUtils.showToast(ModifyPwdActivity.this,"两次密码不一样");
                        return;
                    }
                }else{
                    // Normal mode rejects an empty new password before comparing; the old password
                    // is not checked locally.
                    if (TextUtils.isEmpty(newPwd)){
                        tvModifyNull.setText("输入密码不能为空");
                        rlWarning.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (TextUtils.equals(newPwd,confirmPwd)){
                        // Sends the user id from GlobalConfig.userId along with all three
                        // entries.
                        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/updatePwd?")
                                .addParams("userId", String.valueOf(GlobalConfig.userId))
                                .addParams("nowPassword", oldPwd)
                                .addParams("newPassword", newPwd)
                                .addParams("confirmPwd", confirmPwd)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Log.e("TAG", "修改密码联网错误==" + e);
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                try {
                                    JSONObject jsonObject=new JSONObject(s);
                                    // Both keys must be present; if either is missing a
                                    // JSONException is thrown and only printed, so no message
                                    // appears.
                                    boolean success=jsonObject.getBoolean("success");
                                    String message=jsonObject.getString("message");
                                    if (success){
                                        AppUtils.showToast(ModifyPwdActivity.this,message);
                                        finish();
                                    }else{
                                        // A refusal puts the server message into the warning row,
                                        // the same view the local checks use.
                                        tvModifyNull.setText(message);
                                        rlWarning.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        // Example: a new entry "abc1" with confirmation "abc2" stops here, and no
                        // request is sent.
                        tvModifyNull.setText("两次密码输入不一致");
                        rlWarning.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                break;
        }
    }
}
