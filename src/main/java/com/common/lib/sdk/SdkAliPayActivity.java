/*
 * Starts an Alipay payment for one product and closes when Alipay reports back. getExtraParams
 * reads the product id and consumer data from the launching intent and stores the consumer data in
 * DataStore. initpay then posts these with the saved login token to the server and hands the
 * returned pay_token to Alipay's PayTask on a worker thread. The result map comes back to the main
 * thread through mHandler, which logs the status and finishes with result 1010 when paid, else
 * 1011. A refused or unreadable order reply, or a network failure, also ends with 1011. Callers
 * launch it with open.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.common.lib.DataStore;
import com.common.lib.PayResult;
import com.common.lib.entity.CosumerData;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.L;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAliPayActivity extends BaseActivity{
    private static final String TAG = "SdkAliPayActivity";
    private String productId;
    /**
     * The activity itself, used as the Context for preferences and toasts inside the network
     * callback.
     */
    private Context mContext = this;
    private CosumerData cosumerData;
    private String token;
    /**
     * Tags the Message that carries the PayTask result map from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order request goes out as soon as the activity is created. initpay reads productId
        // and DataStore's consumer data, so getExtraParams must already have set them.
        initpay();
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void getExtraParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are optional; when one is absent the field keeps its earlier value.
            if (intent.hasExtra("key_product_data")) {
                productId = intent.getStringExtra("key_product_data");
            }
        }

        if (intent != null) {
            if (intent.hasExtra("key_cosumer_data")) {
                cosumerData = (CosumerData) intent.getSerializableExtra("key_cosumer_data");
                // Kept in the DataStore singleton so initpay reads it from there. Without this
                // extra, whatever DataStore already held is used.
                DataStore.getInstance().setCosumerData(cosumerData);
            }
        }
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initpay(){
        // The token falls back to an empty string when no login token has been saved, and is sent
        // as is.
        token = (String) SharedPreferenceUtil.getPreference(mContext,"token", "");
        // Starts from UrlUtil's common request parameters; the order fields are added on top of
        // them.
        Map<String, Object> paysParams = UrlUtil.getUrlDataParams();

        paysParams.put("token",token);
        // DataStore must hold consumer data by now, since its session and role fields are read
        // directly.
        paysParams.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
        paysParams.put("role_id",DataStore.getInstance().getCosumerData().getRole_id());
        paysParams.put("role_name",DataStore.getInstance().getCosumerData().getRole_name());
        paysParams.put("product_id",productId);

        UrlHttpUtil.post(Constant.DATA_SDK_ALIPAY, paysParams, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String failureMsg) {
                L.e("请求结果", failureMsg);
                // On a network failure a toast is shown and the activity closes with 1011.
                ToastUtil.showNetwork(mContext);
                setResult(1011);
                finish();
            }

            @Override
            public void onResponseData(String response) {
                L.e("onResponseData  --  >  ",response);
                try {
                    JSONObject allJson = new JSONObject(response);
                    // optInt returns 0 when "code" is missing, so such a reply counts as a non-1
                    // code.
                    int code = allJson.optInt("code");
                    String msg = allJson.optString("msg");
                    JSONObject dataJson = allJson.optJSONObject("data");

                    // Only code 1 goes on to payment. dataJson must then be present, because
                    // pay_token is read from it as the order string for payV2.
                    if (code == 1){
                        //支付宝
                        final String orderInfo = dataJson.optString("pay_token");
                        Log.e(TAG, "onResponseData: " + orderInfo);
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until Alipay returns, which is why it runs on
                                // payThread and not on the main thread.
                                PayTask alipay = new PayTask(SdkAliPayActivity.this);
                                Map<String,String> result = alipay.payV2(orderInfo,true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result map goes to the main thread through Message.obj under
                                // SDK_PAY_FLAG.
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showInfo(mContext, msg);
                        setResult(1011);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetwork(mContext);
                    setResult(1011);
                    finish();
                }
            }
        });
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // For SDK_PAY_FLAG, msg.obj is always the Map<String,String> returned by
                    // payV2.
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj );
                    //获取支付宝端返回信息
                    String resultInfo = payResult.getResult();
                    //获取支付状态码
                    String resultStatus = payResult.getResultStatus();

                    Log.e(TAG, "handleMessage: " + resultStatus);
                    //根据支付状态码判断支付结果
                    if (TextUtils.equals(resultStatus,"9000")){
                        Log.e(TAG, "handleMessage: -- >  支付成功");
                        setResult(1010);
                        finish();
                    }else {
                        setResult(1011);
                        finish();
                        Log.e(TAG,"handleMessage:--> 支付失败");
                    }
                    break;
            }
        }
    };


    /**
     * CosumerData is read back with getSerializableExtra, so it travels as a Serializable extra.
     * The calling activity receives onActivityResult with request code 1009 and result 1010 or
     * 1011.
     */
    public static void open(final Activity activity, final String productId, CosumerData cosumerData) {
        Intent intent = new Intent(activity, SdkAliPayActivity.class);
        intent.putExtra("key_product_data", productId);
        intent.putExtra("key_cosumer_data", cosumerData);
        activity.startActivityForResult(intent, 1009);
    }
}
