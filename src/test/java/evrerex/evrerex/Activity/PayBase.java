package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.After;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import evrerex.evrerex.AppTest;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the checkout tests: the server asked directly, BuyNowActivity opened as its callers open it. */
public abstract class PayBase extends AppTest {

    JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server.url() + "/webapp/" + path).post(b.build()).build();
        return new JSONObject(new OkHttpClient().newCall(r).execute().body().string());
    }

    /** The demo user's orders in a state (INIT, SUCCESS), newest first. */
    JSONArray orders(String state) throws Exception {
        return post("myOrderList", "userId", "1", "state", state).getJSONObject("entity").getJSONArray("orderList");
    }

    double balance() throws Exception {
        return post("myAccount", "userId", "1").getJSONObject("entity").getJSONObject("userAccount").getDouble("balance");
    }

    /** The course as its details screen holds it (the buy_entity extra). */
    CoursePlayEntity.EntityBean course(int id) throws Exception {
        return new Gson().fromJson(post("front/couinfo", "courseId", "" + id, "userId", "1").toString(), CoursePlayEntity.class).getEntity();
    }

    final List<ActivityController<BuyNowActivity>> built = new ArrayList<>();

    BuyNowActivity open(Intent intent) {
        built.add(Robolectric.buildActivity(BuyNowActivity.class, intent).setup());
        return built.get(built.size() - 1).get();
    }

    /** Checkout subscribes to EventBus (static) until destroyed. */
    @After
    public void destroyCheckouts() {
        for (ActivityController<BuyNowActivity> c : built) c.pause().stop().destroy();
    }

    /** Checkout of a course, its balance shown. */
    BuyNowActivity buyCourse(int id) throws Exception {
        final BuyNowActivity a = open(new Intent(RuntimeEnvironment.getApplication(), BuyNowActivity.class)
                .putExtra("buy_entity", (Serializable) course(id)).putExtra("type_pay", "COURSE"));
        waitFor("the balance", () -> text(a, R.id.tv_account).length() > 0);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 立即支付 (once ButterKnife's click debounce has passed), then the popup's confirm button. */
    static void pay(BuyNowActivity a, boolean confirm) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.bt_buy).performClick();
        if (confirm) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_login_determine).performClick();
    }
}
