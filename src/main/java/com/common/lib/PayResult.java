/*
 * The result map of an Alipay payment (PayTask.payV2): resultStatus ("9000" paid, "8000"
 * processing, "4000" failed, "6001" cancelled, "6002" network error) and the result text.
 */
package com.common.lib;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
