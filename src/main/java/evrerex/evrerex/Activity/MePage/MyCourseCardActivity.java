/*
 * Redeems a course card: the user enters a card code and password, and the button posts them with
 * the user id to the activationcard endpoint. onViewClicked checks the input and sends the
 * request, and handleResponse reads the reply's message and success flag. On success the message
 * is shown, MainActivity is started with a courseCard extra, and this screen closes. On failure
 * only the message is shown. Views are bound in onCreate and unbound through the stored Unbinder
 * in onDestroy.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseCardActivity extends AppCompatActivity {

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_course_card)
    EditText etCourseCard;
    @BindView(R.id.et_pwd_course)
    EditText etPwdCourse;
    @BindView(R.id.bt_course_card)
    Button btCourseCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_card);
        unbinder = ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程卡");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the Unbinder clears the view fields and removes both click
        // listeners.
        unbinder.unbind();
    }


    /**
     * Both the back arrow and the redeem button call this method, and the clicked view's id picks
     * the branch.
     */
    @OnClick({R.id.iv_back, R.id.bt_course_card})
    public void onViewClicked(View view) {
        String cardCode;
        String cardCodePassword;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_course_card:
                cardCode = etCourseCard.getText().toString().trim();
                cardCodePassword = etPwdCourse.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and shows
                // the toast instead of sending.
                if (cardCode.length() > 0 && cardCodePassword.length() > 0) {
                    // Sent as form parameters, with type fixed at 1 and userId taken from
                    // GlobalConfig.userId.
                    OkHttpUtils.post()
                            .url(GlobalConfig.server + "/webapp/course/activationcard?")
                            .addParams("userId", String.valueOf(GlobalConfig.userId))
                            .addParams("cardCode", cardCode)
                            .addParams("cardCodePassword", cardCodePassword)
                            .addParams("type", String.valueOf(1))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    // A network failure is only logged; the user sees no message.
                                    Log.e("TAG", "我的课程卡联网失败=" + e);
                                }

                                @Override
                                public void onResponse(String response, int i) {

                                    handleResponse(response, i);

                                }
                            });
                }else{

                    AppUtils.showToast(this,"课程卡或密码不能为空");

                }

                break;
        }
    }

    /**
     * A reply without a message or success key throws JSONException, which is only printed, so
     * nothing is shown.
     */
    private void handleResponse(String response, int i) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String message = jsonObj.getString("message");
            boolean success = jsonObj.getBoolean("success");

            if (success) {
                AppUtils.showToast(MyCourseCardActivity.this, message);

                Intent intent = new Intent(MyCourseCardActivity.this, MainActivity.class);
                // The extra's key and value are both the string courseCard.
                intent.putExtra("courseCard", "courseCard");
                startActivity(intent);
                MyCourseCardActivity.this.finish();

            }else{
                AppUtils.showToast(MyCourseCardActivity.this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
