/*
 * Sends the text typed as feedback, together with the global user id, to the feedback endpoint.
 * The server's message is always shown, and the page closes only when the reply reports success.
 * Network errors are only logged.
 */
package evrerex.evrerex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: sends the typed text with the user id to the server, shows its answer and closes once
 * the server took it.
 */
public class OpinionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read only when the send button is pressed.
     */
    private EditText etOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etOpinion = findViewById(R.id.et_opinion);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_opinion).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the send button are given this listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_opinion:
                // The trimmed text is sent as it is, empty or not; any check on it is left to the
                // server.
                OkHttpUtils.post().url(GlobalConfig.server + "/webapp/feedback?")
                        .addParams("userId", String.valueOf(GlobalConfig.userId))
                        .addParams("content", etOpinion.getText().toString().trim())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "意见反馈联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The message is shown before the page may close, so the user sees it
                            // in both outcomes.
                            AppUtils.showToast(OpinionActivity.this, jsonObject.getString("message"));
                            if (jsonObject.getBoolean("success")) {
                                // On failure the page stays open and keeps the text, so the user
                                // can send again.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
}
