// Stand-in for the Alipay SDK's PayTask (billing): there is no Alipay here, so every payment ends
// unpaid with resultStatus "6001" (cancelled). The last order string is kept for tests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real payV2, it opens no payment and always returns resultStatus "6001".
 */
public class PayTask {
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        return result;
    }
}
