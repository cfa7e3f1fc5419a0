/*
 * Resets a forgotten password in two steps that share one request method. The first button asks
 * the server to send a code to the typed phone number. The second sends the phone number and the
 * code to user/forgetPwd, and on success passes the returned entity string to ModifyPwdActivity.
 * Both requests read the two input fields at the moment of the click.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.ValidationCodeTimer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: the phone code sent to the user's mobile is checked by user/forgetPwd, whose token lets
 * ModifyPwdActivity (Forgetpwd = 1) set a new password.
 */
public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read on each request, trimmed, and sent as "mobile".
     */
    private EditText etPhone;
    private EditText etCode;
    /**
     * Handed to ValidationCodeTimer once a code has been sent.
     */
    private Button btCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        etPhone = findViewById(R.id.et_forget_phone);
        etCode = findViewById(R.id.et_forget_code);
        btCode = findViewById(R.id.bt_forget_code);
        btCode.setOnClickListener(this);
        findViewById(R.id.bt_forget_next).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three ids are the only views given this listener; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_code:
                post("/webapp/sendPhoneRegister?", false);
                break;
            case R.id.bt_forget_next:
                post("/webapp/user/forgetPwd?", true);
                break;
        }
    }

    /** Sends the code (next false) or checks it and goes on to the new password (next true). */
    private void post(String path, final boolean next) {
        // Both steps post the same two parameters. When asking for a code, mobileCode carries
        // whatever is in the code field, which may be empty.
        OkHttpUtils.post().url(GlobalConfig.server + path)
                .addParams("mobile", etPhone.getText().toString().trim())
                .addParams("mobileCode", etCode.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "找回密码联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A failure on either step only shows the server's message and changes nothing
                    // else, so the timer never starts on a failed send.
                    if (!jsonObject.getBoolean("success")) {
                        AppUtils.showToast(ForgetPwdActivity.this, jsonObject.getString("message"));
                    } else if (!next) {
                        // The timer starts only after the server accepted the send, with 60000 and
                        // 1000 and the code button.
                        new ValidationCodeTimer(ForgetPwdActivity.this, 60000, 1000, btCode).start();
                        AppUtils.showToast(ForgetPwdActivity.this, jsonObject.getString("message"));
                    } else {
                        Intent intent = new Intent(ForgetPwdActivity.this, ModifyPwdActivity.class);
                        // Forgetpwd = 1 tells ModifyPwdActivity that it came from this flow, and
                        // "Forget" carries the entity string from the reply.
                        intent.putExtra("Forgetpwd", 1);
                        intent.putExtra("Forget", jsonObject.getString("entity"));
                        startActivity(intent);
                        // Finishing here removes this page from the back stack, so going back from
                        // the new-password page skips it.
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks a key is only printed, and the page stays
                    // as it is.
                    e.printStackTrace();
                }
            }
        });
    }
}
