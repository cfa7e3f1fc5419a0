/*
 * Checks that AlipayResult reads the status and the result text by their keys from the raw map,
 * and leaves the status null when the key is absent.
 */
package evrerex.evrerex.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import evrerex.evrerex.Utils.pay.AlipayResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules of the shared helpers that the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void alipayResultReadsStatusAndAnswerFromTheMap() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"1499220000001\"}}");
        raw.put("memo", "");
        AlipayResult result = new AlipayResult(raw);
        assertEquals("9000", result.getResultStatus());
        assertEquals(raw.get("result"), result.getResult());
        // An empty map gives a null status rather than an error.
        assertNull(new AlipayResult(new HashMap<String, String>()).getResultStatus());
    }
}
