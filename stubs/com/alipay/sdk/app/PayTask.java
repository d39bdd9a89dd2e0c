/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment can be made here, so an
 * order is answered as canceled by the user (resultStatus 6001); an empty order fails (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean empty = orderInfo == null || orderInfo.isEmpty();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", empty ? "4000" : "6001");
        result.put("result", "");
        result.put("memo", empty ? "order is empty" : "payment canceled");
        Log.d("PayTask", "payV2 " + result);
        return result;
    }
}
