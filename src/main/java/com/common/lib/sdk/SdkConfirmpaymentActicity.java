/*
 * Shows a confirmation screen for an order the server has already created, then asks the server
 * for a payment redirect URL and opens it in WebPayActivity. The launching intent carries the
 * order JSON under "respone" and a channel label under "channelName". initdata reads both in
 * getExtraParams. initview then parses the JSON with Gson into PaypalOrder, fills the labels and
 * keeps order_sn and pay_channel_id for startPay, so getExtraParams must run before findViewById.
 * The confirm button calls startPay, which posts the token, order number and channel id. On code 1
 * it opens the web payment page and closes; otherwise it shows the server's message.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.entity.PaypalOrder;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfirmpaymentActicity extends BaseActivity{
    private TextView  affirtaccount_text;
    private TextView affirpay_text;
    private TextView game_text;
    private TextView service_text;
    private TextView role_text;
    private TextView paymoney_text;
    private Button affirtbtn;
    private ImageView imageclone;

    private String paychannelName;
    private String token;
    private String order_sn;
    private String pay_channel_id;

    /**
     * Raw order JSON taken from the launching intent; initview parses it.
     */
    private String response;
    private int getpaycode;

    private Context mContext = this;
    private static final String TAG ="ConfirmpaymentDialog" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        // The layout is named by string rather than by R id.
        setContentView("dialog_payaffirm");
    }

    @Override
    protected void getExtraParams() {
        initdata();
    }

    private void initdata(){
        Intent intent = getIntent();
        if (intent != null){
            // Keys must match the sender exactly: "respone" holds the order JSON, and
            // "channelName" is the label shown as the pay method.
            response = intent.getStringExtra("respone");
            paychannelName = intent.getStringExtra("channelName");
        }
    }

    @Override
    protected void findViewById() {
        initview();
    }

    private void initview(){
        // Ids are resolved by name at run time through ResourceUtil, so each name must exist in
        // dialog_payaffirm.
        affirtaccount_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_affirtaccount_text"));
        affirpay_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_affirpay_text"));
        game_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_game_text"));
        service_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_service_text"));
        role_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_role_text"));
        paymoney_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_paymoney_text"));
        affirtbtn = (Button) findViewById(ResourceUtil.getId(mContext, "voucher_center_affirtbtn"));
        imageclone = (ImageView) findViewById(ResourceUtil.getId(mContext, "voucher_center_clone"));
        // Closing only finishes the screen; no request is sent.
        imageclone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Empty when no login token is saved; startPay sends it unchanged.
        token = (String) SharedPreferenceUtil.getPreference(mContext,"token", "");
        Gson gson = new Gson();
        // response must be JSON with a data object. Otherwise paypalOrder or paypaldata is null
        // and the getters below throw.
        PaypalOrder paypalOrder = gson.fromJson(response, PaypalOrder.class);
        PaypalOrder.DataBean paypaldata = paypalOrder.getData();

        // Only order_sn and pay_channel_id are kept in fields, because startPay needs them after
        // this method returns.
        order_sn  = paypaldata.getOrder_sn();
        String account = paypaldata.getUname();
        String paytype = paypaldata.getPay_type();
        String gamename = paypaldata.getGame_name();
        String service_name = paypaldata.getServer_name();
        String price  = paypaldata.getPrice();
        String unit = paypaldata.getUnit();
        pay_channel_id = paypaldata.getPay_channel_id();
        String pay_config_channel_id = paypaldata.getPay_config_channel_id();


        affirtaccount_text.setText(": " + account);
        affirpay_text.setText(": " + paychannelName);
        game_text.setText(": " + gamename);
        service_text.setText(": " +service_name);
        // The role name comes from DataStore's consumer data, not from the order JSON.
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());
        // The amount is always prefixed with "USD_". For example, price "4.99" displays ":
        // USD_4.99".
        paymoney_text.setText(": " + "USD" + "_" + price);
        affirtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPay();
            }
        });
    }



    public void startPay(){
        // Common parameters plus the token and the two order fields that identify which order to
        // pay, and through which channel.
        Map<String,Object> mapObject = UrlUtil.getUrlDataParams();
        mapObject.put("token",token);
        mapObject.put("order_sn",order_sn);
        mapObject.put("pay_channel_id",pay_channel_id);

        // On failure only a network toast appears; the screen stays so the user can press confirm
        // again.
        UrlHttpUtil.post(Constant.DATT_SDK_BUILDPAYQUERY, mapObject, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                if (mContext != null) {
                    ToastUtil.showNetwork(mContext);
                }
            }

            @Override
            public void onResponseData(String response) {
                Log.e(TAG, "onResponseData:  startPay  response    --->  "+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // On code 1, data.payRedirectUrl is passed to WebPayActivity as "payurl".
                    // optString gives an empty string if the field is missing. finish removes this
                    // screen so the web page takes its place.
                    if (code == 1){
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        String payRedirectUrl = dataJson.optString("payRedirectUrl");

                        Log.e(TAG, "onResponseData:payRedirectUrl---  > " + payRedirectUrl );

                        Intent intent = new Intent(mContext,WebPayActivity.class);
                        intent.putExtra("payurl",payRedirectUrl);
                        startActivity(intent);
                        finish();
                    }else {
                        if (mContext != null) {
                            ToastUtil.showInfo(mContext,msg);
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is shown as a network error; the screen stays.
                    e.printStackTrace();
                    ToastUtil.showNetwork(mContext);
                }
            }
        });
    }




    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {

    }
}
