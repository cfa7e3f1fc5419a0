package evrerex.evrerex.Utils.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment. resultStatus "9000" is paid, "8000" waiting for
 * confirmation, "6001" cancelled; result is the JSON answer of the payment.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
