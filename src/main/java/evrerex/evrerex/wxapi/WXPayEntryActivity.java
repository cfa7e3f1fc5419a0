/*
 * Receives WeChat payment results and reacts to them. onCreate and onNewIntent both pass the
 * incoming intent to wxApi.handleIntent, which calls back onResp. For responses of type 5, errCode
 * -2 shows a cancellation toast and -1 a failure toast, while 0 posts two EventBus StringPair
 * events and opens MyOrderActivity. Each of these three codes then finishes the activity; any
 * other code returns early and leaves it open.
 */
package evrerex.evrerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import evrerex.evrerex.Activity.MePage.MyOrderActivity;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.pair.StringPair;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, GlobalConfig.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before the new intent is
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d("TAG", "回调错误码===== = " + resp.errCode);
        if (resp.getType() == 5) {
            String str = String.valueOf(resp.errCode);
            // errCode is turned into a string and compared with the literals "-2", "0" and "-1".
            if ("-2".equals(str)) {
                String text = "支付取消";
                AppUtils.showToast(WXPayEntryActivity.this, text);
            } else if ("0".equals(str)) {
                // Listeners tell these events apart by their second value, "finish_wx" here and
                // "payzf" for the payment status URL that follows; both are posted around the
                // start of MyOrderActivity.
                EventBus.getDefault().post(new StringPair("关闭购买页面", "finish_wx"));//关闭购买页面
                startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class));
                EventBus.getDefault().post(new StringPair("https://www.app.example/webapp/order/payStatus?","payzf"));//支付状态

            } else if ("-1".equals(str)) {
                String text = "支付失败";
                AppUtils.showToast(WXPayEntryActivity.this, text);
            } else {
                return;
            }
            finish();
        }
    }

}
