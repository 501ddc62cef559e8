// Stand-in for Alipay's payment call: a plain stand-in that pays nothing and answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers this resultStatus instead of "6001". */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Answers a result map with resultStatus, result and memo, as the callers parse it. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once; the real call blocks until the payment ends.
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : CANCELLED;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "user cancelled" : "");
        return result;
    }
}
