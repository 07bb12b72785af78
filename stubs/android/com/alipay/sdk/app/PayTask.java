// Stands in for the Alipay SDK's PayTask: there is no payment service here, so every payment answers unpaid unless a test's own call set paidByTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by a test, to stand for a user who completed the payment in Alipay. */
    public static volatile boolean paidByTest;

    /**
     * The activity is ignored here; the Alipay SDK's PayTask uses it to open the payment page.
     */
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does: resultStatus "9000" paid, "4000" not paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidByTest ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paidByTest ? "" : "支付未完成");
        return result;
    }
}
