// Stand-in for the Alipay SDK's payment call, which no registry here serves: no payment can be
// made here, so every order comes back unpaid with status "6001" (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Returns the result map the callers read: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device; the order was not paid.");
        return result;
    }
}
