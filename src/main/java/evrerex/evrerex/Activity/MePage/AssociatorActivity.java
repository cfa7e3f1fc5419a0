/*
 * Lists the user's memberships in two lists, opened and not opened, from the server's
 * associatorList endpoint. The list is fetched again on every resume. A successful reply is parsed
 * a second time with Gson into MyAssociatorEntity, and each half of its entity feeds its own
 * AssociatorAdapter. A failed reply shows the server's message, and a network error is only
 * logged.
 */
package evrerex.evrerex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Adapter.AssociatorAdapter;
import evrerex.evrerex.Entity.MyAssociatorEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的会员：已开通和未开通的会员，开通或续费进入购买页面
 */
public class AssociatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associator);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loading here rather than in onCreate refreshes both lists each time the page comes back to
     * the front, for example after returning from a purchase page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAssociators();
    }

    private void loadAssociators() {
        // The request carries only the global user id, so the server decides which memberships
        // count as opened.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/user/associatorList")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "会员列表联网失败=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The raw JSON is read first to check "success"; only then is the whole reply
                    // mapped to entity classes.
                    if (jsonObject.getBoolean("success")) {
                        // Each list gets a new adapter on every load, so a refresh replaces rows
                        // instead of appending them. The 0 and 1 arguments go with the "已开通会员" and
                        // "未开通会员" headers.
                        MyAssociatorEntity.EntityBean entity = new Gson().fromJson(response, MyAssociatorEntity.class).getEntity();
                        ((ListView) findViewById(R.id.lv_opened)).setAdapter(new AssociatorAdapter(AssociatorActivity.this, entity.getOpenedMemberList(), 0, "已开通会员"));
                        ((ListView) findViewById(R.id.lv_no_opened)).setAdapter(new AssociatorAdapter(AssociatorActivity.this, entity.getNoOpenedMemberList(), 1, "未开通会员"));
                    } else {
                        // When success is false the lists keep whatever they showed before.
                        AppUtils.showToast(AssociatorActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
