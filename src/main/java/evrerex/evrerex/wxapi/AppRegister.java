/*
 * A broadcast receiver that, on every broadcast it gets, creates a WeChat API instance and
 * registers GlobalConfig.wxAppId with it.
 */
package evrerex.evrerex.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import evrerex.evrerex.Utils.GlobalConfig;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(GlobalConfig.wxAppId);
	}
}
