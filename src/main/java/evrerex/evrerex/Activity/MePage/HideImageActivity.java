/*
 * Shows and edits the user's profile. loadUserInfo fetches user/info once in onCreate, and
 * showUser fills the views from the reply's entity. The 保存 button posts the name, e-mail and phone
 * to user/updateInfo. On success the reply's entity is shown again, the new display name is stored
 * in GlobalConfig.userName and in PrefUtils, and an EventBus event goes out so other pages can
 * refresh. onViewClicked chooses between back, save and the password page by view id.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: the user's name, e-mail and phone from user/info; 保存 sends the edits to user/updateInfo,
 * and the password row opens the password change.
 */
public class HideImageActivity extends AppCompatActivity {
    /**
     * These fields are given no value in the code shown; they must be filled when
     * ButterKnife.bind(this) runs in onCreate before any of them is used.
     */
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlHideImage;
    TextView tvUser;
    RelativeLayout rlHideUsre;
    RelativeLayout rlHidePwd;
    EditText etName;
    RelativeLayout rlHideName;
    TextView etEmail;
    RelativeLayout rlHideEmail;
    TextView etPhone;
    RelativeLayout rlHidePhone;
    ImageView ivHideImage;
    TextView tvRight;
    TextView tvEmail;
    TextView tvPhone;
    TextView tvUserNaem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        // Binding has to come before tvTitle.setText and before the load, because both use the
        // fields.
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The reply is read only for "success" and "entity"; a failure shows the message and
        // leaves the fields empty.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/user/info?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "个人资料联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("success")) {
                        AppUtils.showToast(HideImageActivity.this, jsonObject.getString("message"));
                        return;
                    }
                    // The same showUser is used again after a save, so both replies must carry an
                    // entity with the same keys.
                    showUser(jsonObject.getJSONObject("entity"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * optString gives an empty string when a key is missing, so absent values clear the view
     * instead of throwing.
     */
    private void showUser(JSONObject user) {
        tvUser.setText(user.optString("displayName"));
        etName.setText(user.optString("userName"));
        etEmail.setText(user.optString("email"));
        etPhone.setText(user.optString("mobile"));
        String picImg = user.optString("picImg");
        // With no picImg the image view keeps what the layout gives it; otherwise the path is
        // joined to the server root.
        if (!TextUtils.isEmpty(picImg)) {
            // head_img is used while loading and on a load error, and dontAnimate stops Glide from
            // cross-fading into the view.
            Glide.with(this).load(GlobalConfig.server + picImg).placeholder(R.drawable.head_img).error(R.drawable.head_img).dontAnimate().into(ivHideImage);
        }
    }

    private void saveUserInfo() {
        // The values sent are the current, trimmed text of the three fields, including any that
        // were not edited.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/user/updateInfo?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("userName", etName.getText().toString().trim())
                .addParams("email", etEmail.getText().toString().trim())
                .addParams("mobile", etPhone.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "修改个人资料联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whether the save worked or not.
                    AppUtils.showToast(HideImageActivity.this, jsonObject.getString("message"));
                    if (jsonObject.getBoolean("success")) {
                        JSONObject user = jsonObject.getJSONObject("entity");
                        // The fields are refilled from what the server returns, so they show the
                        // stored values rather than the typed ones.
                        showUser(user);
                        // The Me tab shows the new name.
                        GlobalConfig.userName = user.getString("displayName");
                        // The display name is kept under a key built from the server address, the
                        // same kind of key as the login entry.
                        PrefUtils.putString(HideImageActivity.this, GlobalConfig.server + "/webapp/login?&account=&password=NAME", GlobalConfig.userName);
                        // The StringPair carries the updateInfo URL and "Login"; subscribers on
                        // EventBus can use it to update the name they show.
                        EventBus.getDefault().post(new StringPair(GlobalConfig.server + "/webapp/user/updateInfo?", "Login"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any id other than these three is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                saveUserInfo();
                break;
            case R.id.rl_hide_pwd:
                // Started without the Forgetpwd extra, unlike the forgotten-password flow.
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
        }
    }
}
