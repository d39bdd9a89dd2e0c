/*
 * Confirms an order the server has already created on the dialog_funpay_affirm layout, then
 * requests a payment redirect URL and opens it in WebPayActivity. initdata, called from
 * getExtraParams, takes the order JSON ("respone") and channel label ("channelName") from the
 * intent. initview, called from findViewById, parses that JSON into PaypalOrder, fills the labels
 * and keeps order_sn and pay_channel_id. Because of this, getExtraParams must run first. Pressing
 * confirm calls startPay, which posts the token and both order fields. It opens the returned URL
 * on code 1, or shows the server's message otherwise.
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

public class SdkFunaffirmActivity extends BaseActivity{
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
     * Raw order JSON from the launching intent; initview turns it into PaypalOrder.
     */
    private String response;

    /**
     * The activity itself, used for id lookups, preferences, toasts and the WebPayActivity intent.
     */
    private Context mContext = this;

    private static final String TAG ="FunaffirmDialog" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        // The layout is selected by name, not by R id.
        setContentView("dialog_funpay_affirm");
    }

    @Override
    protected void getExtraParams() {
        initdata();
    }

    private void initdata(){
        Intent intent = getIntent();
        if (intent != null){
            // Keys must be spelled exactly as the sender wrote them: "respone" for the order JSON
            // and "channelName" for the label.
            response = intent.getStringExtra("respone");
            paychannelName = intent.getStringExtra("channelName");
        }
    }

    @Override
    protected void findViewById() {
        initview();
    }

    private void initview(){
        // Every id is resolved by name through ResourceUtil, so each one must exist in
        // dialog_funpay_affirm.
        affirtaccount_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_funpayaccount_text"));
        affirpay_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_funpay_text"));
        game_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_fungame_text"));
        service_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_funservice_text"));
        role_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_funrole_text"));
        paymoney_text = (TextView) findViewById(ResourceUtil.getId(mContext, "voucher_center_funmoney_text"));
        affirtbtn = (Button) findViewById(ResourceUtil.getId(mContext, "voucher_center_funaffirm_btn"));
        imageclone = (ImageView) findViewById(ResourceUtil.getId(mContext, "voucher_centerfun_clone"));
        // The close icon finishes without sending anything.
        imageclone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An empty string when no login token is saved; startPay sends it unchanged.
        token = (String) SharedPreferenceUtil.getPreference(mContext,"token", "");
        Gson gson = new Gson();
        // The JSON must contain a data object, or paypaldata is null and reading order_sn throws.
        PaypalOrder paypalOrder = gson.fromJson(response, PaypalOrder.class);
        PaypalOrder.DataBean paypaldata = paypalOrder.getData();

        // order_sn and pay_channel_id are stored in fields for startPay; the rest are local
        // display values.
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
        // The role name is taken from DataStore's consumer data, which must already be set.
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());
        // The price is shown with a fixed "USD_" prefix. For example, price "10" displays ":
        // USD_10".
        paymoney_text.setText(": " + "USD" + "_" +  price);
        affirtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPay();
            }
        });
    }



    public void  startPay(){
        // The common request parameters plus the token, the order number and the channel id.
        Map<String,Object> mapObject = UrlUtil.getUrlDataParams();
        mapObject.put("token",token);
        mapObject.put("order_sn",order_sn);
        mapObject.put("pay_channel_id",pay_channel_id);

        // On a network failure only a toast appears, and the screen stays open for another try.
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

                    // On code 1, data.payRedirectUrl is handed to WebPayActivity as "payurl", and
                    // this screen closes so the web page replaces it. A missing field arrives as
                    // an empty string.
                    if (code == 1){
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        String payRedirectUrl = dataJson.optString("payRedirectUrl");


                        Intent intent = new Intent(mContext, WebPayActivity.class);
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
    public void onClick(View v) {

    }
}
