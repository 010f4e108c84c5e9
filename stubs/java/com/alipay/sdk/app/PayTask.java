/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. The SDK is served
 * (com.alipay.sdk:alipaysdk-android), but Alipay is a billing service that is not rebuilt here.
 * This stand-in never reaches Alipay and never answers paid: every payment comes back as
 * cancelled by the user (resultStatus "6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map of a payment: always resultStatus "6001" (cancelled), never "9000". */
    public Map<String, String> payV2(String orderInfo, boolean styleStatusBar) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }

    /** No loading indicator is ever shown, so there is nothing to dismiss. */
    public void dismissLoading() {
    }
}
