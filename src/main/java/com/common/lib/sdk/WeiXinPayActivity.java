/*
 * Pays one product through WeChat: the order of SdkMyCardPayActivity, posted to the WeChat
 * endpoint with DataStore's wap-pay setting; its pay page opens in WebPayActivity.
 */
package com.common.lib.sdk;

import android.app.Activity;

import com.common.lib.DataStore;
import com.common.lib.entity.CosumerData;

import java.util.Map;

public class WeiXinPayActivity extends SdkMyCardPayActivity {

    @Override
    protected String putOrderParams(Map<String, Object> params) {
        params.put("wap_pay", DataStore.getInstance().getWeChatWapPay());
        return Constant.DATA_SDK_WEIXIN;
    }

    public static void open(Activity activity, String productId, CosumerData cosumerData) {
        open(activity, WeiXinPayActivity.class, productId, cosumerData);
    }
}
