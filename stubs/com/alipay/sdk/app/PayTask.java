/* Stand-in for the Alipay payment SDK (the maker's, not served). There is no Alipay here, so a payment always
 * answers unpaid: result status 4000 (payment failed), unless a test's own call to setResultStatusForTest
 * sets another status for the payments that follow. pay() answers the SDK's text form
 * resultStatus={..};memo={..};result={..}, payV2() the same three fields as a map. */
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID_STATUS = "4000";

    private static volatile String resultStatus = UNPAID_STATUS;

    public PayTask(Activity activity) {
        // Nothing is shown: there is no Alipay page to open from this activity.
    }

    /** For tests only: the status that later payments answer (null restores the unpaid default). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? UNPAID_STATUS : status;
    }

    public synchronized String pay(String orderInfo, boolean showLoading) {
        Map<String, String> result = payV2(orderInfo, showLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={"
                + result.get("result") + "}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", UNPAID_STATUS.equals(status) ? "Alipay is not available" : "");
        result.put("result", "");
        return result;
    }
}
