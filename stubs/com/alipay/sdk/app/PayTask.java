// A plain stand-in for the Alipay SDK (served by no registry; no payment service behind it). payV2
// answers unpaid (resultStatus 6001) unless a test has called setPays(true); then it answers paid
// (9000) for the order whose out_trade_no the order string names.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static boolean pays;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 pays from now on. */
    public static void setPays(boolean pays) {
        PayTask.pays = pays;
    }

    /** orderInfo names the order as out_trade_no=NO, url-encoded or not. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String tradeNo = null;
        try {
            Matcher m = Pattern.compile("out_trade_no=([^&]+)")
                    .matcher(URLDecoder.decode(orderInfo == null ? "" : orderInfo, "UTF-8"));
            tradeNo = m.find() ? m.group(1) : null;
        } catch (Exception e) {
            // an order string that does not decode names no order
        }
        if (pays && tradeNo != null) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\""
                    + tradeNo + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "未支付");
        }
        return result;
    }
}
