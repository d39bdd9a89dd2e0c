/*
 * Posts two requests through UrlHttpUtil, one for user pay info and one creating a purchase order,
 * and reports both through GetUserinfoListener. Neither parses the reply: success passes the raw
 * string on, and failure shows a network toast when a context exists, then calls the error method.
 */
package com.common.lib.net;

import android.content.Context;
import android.util.Log;

import com.common.lib.DataStore;
import com.common.lib.listener.GetUserinfoListener;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SdkRequest {
    private static final String TAG = "SdkRequest";

    /**
     * The caller's map is posted unchanged, and the listener must be non-null because both
     * callbacks call it unchecked.
     */
    public static void getUserPayInfo(final Context context, Map<String, String> map, final GetUserinfoListener listener) {
        UrlHttpUtil.post(Constant.DATA_SDK_GETUSERINFO, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                // A null context skips only the toast, so the listener still hears of the failure.
                if (context != null) {
                    ToastUtil.showNetwork(context);
                }
                listener.getUserinfoerror();
            }

            @Override
            public void onResponseData(String response) {
                listener.getUserinfoSuccess(response);
            }
        });
    }

    public static void createOrder(final Context context, Map<String, String> map, final GetUserinfoListener listener) {
        // A new map leaves the caller's map untouched, and since "extension" is put before putAll,
        // a caller-supplied "extension" key replaces the stored one.
        Map<String, String> paramsMap = new HashMap<>();
        Log.e(TAG, "createOrder:extension  --- >  " + DataStore.getInstance().getCosumerData().getExtension());
        paramsMap.put("extension", DataStore.getInstance().getCosumerData().getExtension());
        paramsMap.putAll(map);
        UrlHttpUtil.post(Constant.DATA_SDK_PURCHASE_CAREATEORDER, paramsMap, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                if (context != null) {
                    ToastUtil.showNetwork(context);
                }
                listener.getUserinfoerror();
            }

            @Override
            public void onResponseData(String response) {
                Log.e(TAG, "onResponseData: response  ---- >" + response);
                listener.getUserinfoSuccess(response);
            }
        });
    }

}
