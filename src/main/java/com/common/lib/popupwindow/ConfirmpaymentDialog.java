/*
 * Shows a confirmation dialog for an order the server has already created, then asks the server
 * for a payment page and opens it. The constructor stores the order response JSON and a channel
 * label. onCreate sets up the window and the layout, and initview parses the JSON into
 * PaypalOrder, fills the text views and keeps order_sn and pay_channel_id for startPay. The
 * confirm button calls startPay, which posts those fields with the stored token; on success it
 * starts WebPayActivity with the returned URL and closes the dialog.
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
 * 支付确认弹框
 */
public class ConfirmpaymentDialog extends Dialog {

    private static final String TAG = "ConfirmpaymentDialog";
    /**
     * Typed as Activity because startPay launches another activity from it, and the layout
     * inflater is taken from it too.
     */
    private Activity context;
    private TextView affirtaccount_text, affirpay_text, game_text, service_text, paymoney_text, role_text;
    private Button affirtbtn;
    private ImageView imageclone;
    private String token;
    private String pay_channel_id;
    private String order_sn;
    /**
     * Order JSON received at construction; it is parsed only once, in initview.
     */
    private String response;

    /**
     * Shown as the payment method exactly as given; it is not read from the parsed order.
     */
    private String paychannelName;


    public ConfirmpaymentDialog(Activity context, String response, String paychannelName) {
        super(context);
        this.context = context;
        this.response = response;
        this.paychannelName = paychannelName;
    }

    private int getpaycode;//支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //去除标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //解析xml布局
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_payaffirm"), null);
        setContentView(view); //指定页面布局

        // Runs after setContentView so that findViewById can find the inflated views.
        initview();
    }

    private void initview() {
        affirtaccount_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_affirtaccount_text"));
        affirpay_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_affirpay_text"));
        game_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_game_text"));
        service_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_service_text"));
        role_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_role_text"));
        paymoney_text = (TextView) findViewById(ResourceUtil.getId(context, "voucher_center_paymoney_text"));
        affirtbtn = (Button) findViewById(ResourceUtil.getId(context, "voucher_center_affirtbtn"));

        imageclone = (ImageView) findViewById(ResourceUtil.getId(context, "voucher_center_clone"));
        imageclone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Read once at setup, not when the button is pressed; if nothing is stored, the value is
        // an empty string.
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");

        Gson gson = new Gson();
        PaypalOrder paypalOrder = gson.fromJson(response, PaypalOrder.class);
        // The response must contain a data object, and its order_sn and pay_channel_id are the
        // values startPay sends later.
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


        // Each value is shown after a ": " prefix, so a null field appears as ": null".
        affirtaccount_text.setText(": " + uname);
        affirpay_text.setText(": " + paychannelName);
        game_text.setText(": " + gamename);
        service_text.setText(": " + servername);
        // The role name comes from the DataStore singleton, not from this order's JSON.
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

        // Starts from the common request parameters and adds the three order fields.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("order_sn", order_sn);
        params.put("pay_channel_id", pay_channel_id);

        UrlHttpUtil.post(Constant.DATT_SDK_BUILDPAYQUERY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                //空数据
                ToastUtil.showNetwork(context);

            }

            @Override
            public void onResponseData(String response) {
                Log.e(TAG, "onResponseData:  startPay  response    --->  " + response);
                try {

                    JSONObject object = new JSONObject(response);
                    // optInt yields 0 when code is missing or not numeric, so such replies count
                    // as failure.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // Only code 1 opens the payment page; any other code leaves the dialog open
                    // and shows the server's message.
                    if (code == 1) {
                        JSONObject dataobj = object.optJSONObject("data");
                        // optString yields an empty string if payRedirectUrl is absent, and that
                        // empty value is still passed to WebPayActivity.
                        String payRedirectUrl = dataobj.optString("payRedirectUrl");
                        Intent intent = new Intent(context, WebPayActivity.class);
                        intent.putExtra("payurl", payRedirectUrl);
                        context.startActivity(intent);

                        // Dismissed only after startActivity has been called, so the confirmation
                        // closes once the payment page has been requested.
                        dismiss();
                    } else {
                        ToastUtil.showInfo(context, msg);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is shown as a network error.
                    e.printStackTrace();
                    ToastUtil.showNetwork(context);
                }


            }
        });

    }
}
