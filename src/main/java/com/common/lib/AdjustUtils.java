/*
 * Logs a payment amount as text and parsed to a Double, which throws on non-numeric input;
 * dataReport does nothing.
 */
package com.common.lib;

import com.common.lib.utils.L;

public class AdjustUtils {

    /**
     * 记录支付金额
     * @param money 支付总数
     * @param receipt  原始凭据
     * @param code  货币代码
     */
    public static void payReport(String money,String receipt,String code){
        L.e("money  --->  " + money);
        L.e("Double  money  --->  " + Double.valueOf(money));
    }

    public static void dataReport(String data){

    }
}
