// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
// The activity that WeChat would open with a message for the app; with no WeChat none comes, so it
// closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message of the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
