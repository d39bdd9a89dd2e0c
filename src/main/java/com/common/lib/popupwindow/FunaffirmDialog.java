/*
 * Confirms an order the server has created, then requests a payment page and opens it in
 * WebPayActivity. The constructor keeps the order JSON and a channel label. onCreate prepares the
 * window and the dialog_funpay_affirm layout, and initview parses the JSON, fills the views and
 * stores order_sn and pay_channel_id. The confirm button calls startPay, which posts these
 * together with the stored token. Code 1 opens the returned URL and closes the dialog, and any
 * other code shows the server's msg. The views, the token and both order fields exist only after
 * initview has run.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.entity.PaypalOrder;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.WebPayActivity;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fun币支付的弹框
 */
public class FunaffirmDialog extends Dialog {

    private static final String TAG = "FunaffirmDialog";
    /**
     * Typed as Activity because startPay starts another activity from it.
     */
    private Activity context;
    private TextView affirtaccount_text, affirpay_text, game_text, service_text, paymoney_text, role_text;
    private Button affirtbtn;
    private ImageView imageclone;
    private String token;
    private String pay_channel_id;
    private String order_sn;
    /**
     * Order JSON received at construction and parsed into PaypalOrder in initview.
     */
    private String response;

    private String paychannelName;


    public FunaffirmDialog(Activity context, String response, String paychannelName) {
        super(context);
        this.context = context;
        this.response = response;
        this.paychannelName = paychannelName;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //去除标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //解析xml布局
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_funpay_affirm"), null);
        setContentView(view); //指定页面布局

        // findViewById works here only because setContentView has already attached the inflated
        // layout.
        initview();
    }

    private void initview() {
        affirtaccount_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_funpayaccount_text"));
        affirpay_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_funpay_text"));
        game_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_fungame_text"));
        service_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_funservice_text"));
        role_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_funrole_text"));
        paymoney_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_funmoney_text"));
        affirtbtn = (Button) findViewById(ResourceUtil.getId(context, "voucher_center_funaffirm_btn"));

        imageclone = (ImageView) findViewById(ResourceUtil.getId(context, "voucher_centerfun_clone"));
        imageclone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Read once at setup; if no token is stored, the value is an empty string.
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");

        Gson gson = new Gson();
        PaypalOrder paypalOrder = gson.fromJson(response, PaypalOrder.class);
        // getData must return a data object, whose order_sn and pay_channel_id feed startPay.
        PaypalOrder.DataBean dataBeans = paypalOrder.getData();

        order_sn = dataBeans.getOrder_sn();
        String uname = dataBeans.getUname();
        String paytype = dataBeans.getPay_type();
        String gamename = dataBeans.getGame_name();
        String servername = dataBeans.getServer_name();
        String price = dataBeans.getPrice();
        String unit = dataBeans.getUnit();
        pay_channel_id = dataBeans.getPay_channel_id();
        String pay_config_channel_id = dataBeans.getPay_config_channel_id();


        affirtaccount_text.setText(": " + uname);
        // The channel label comes from the constructor argument, not from the parsed order.
        affirpay_text.setText(": " + paychannelName);
        game_text.setText(": " + gamename);
        service_text.setText(": " + servername);
        // The role name is taken from the shared DataStore consumer data rather than from the
        // order JSON.
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());
        paymoney_text.setText(": " + price);

        affirtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startPay();

            }
        });


    }

    public void startPay() {

        // Adds token, order_sn and pay_channel_id, all captured during initview, to the common
        // parameters from UrlUtil.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("order_sn", order_sn);
        params.put("pay_channel_id", pay_channel_id);

        UrlHttpUtil.post(Constant.DATT_SDK_BUILDPAYQUERY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                //空数据
                if (context != null) ToastUtil.showNetwork(context);

            }

            @Override
            public void onResponseData(String response) {
                Log.e(TAG, "onResponseData:  startPay  response    --->  " + response);
                try {

                    JSONObject object = new JSONObject(response);
                    // optInt gives 0 for a missing or non-numeric code, and that counts as failure
                    // below.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        JSONObject dataobj = object.optJSONObject("data");
                        // optString gives an empty string if payRedirectUrl is missing, and that
                        // value is still handed on as the payurl extra.
                        String payRedirectUrl = dataobj.optString("payRedirectUrl");
                        Intent intent = new Intent(context, WebPayActivity.class);
                        intent.putExtra("payurl", payRedirectUrl);
                        context.startActivity(intent);

                        // The dialog closes only after WebPayActivity has been started.
                        dismiss();
                    } else {
                        // Any code other than 1 shows the server's msg text, which is empty if the
                        // field is absent.
                        ToastUtil.showInfo(context, msg);
                    }

                } catch (JSONException e) {
                    // Replies that cannot be parsed are only printed, and no toast is shown.
                    e.printStackTrace();
                }


            }
        });

    }
}
