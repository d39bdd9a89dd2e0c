/*
 * Shows a payment-method picker for one product and hands off to the pay screen for the chosen
 * method. getExtraParams reads the product id and consumer data from the launching Intent.
 * findViewById preselects a method from DataStore's aggregate-pay id, then posts the product id
 * with the saved token to fetch and show the USD price. The arrow row opens PaySelectDialog, whose
 * callback stores the chosen type in paytype and swaps the label, the icon and whether the price
 * row shows. The confirm button routes on paytype to the matching pay activity, forwarding
 * productId and cosumerData, then finishes this screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.PaymentGet;
import com.common.lib.R;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.PaySelectListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.PaySelectDialog;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NineFunPayActivity extends BaseActivity{

    /**
     * Always this activity, so the (Activity) casts on mContext further down hold.
     */
    private Context mContext = this;
    private CosumerData cosumerData;
    private static final String TAG = "NineFunPayActivity";
    private TextView paymoneytext;
    private ImageView goback,paymentmethodimage;
    private Button affirtbtn;
    private RelativeLayout arrowDownRl;
    private PaySelectDialog dialog;
    private TextView paymentmethodtext;
    private String money;
    private LinearLayout paymoneyll,googlepay_ll,elsepaymentmethod_ll;
    /**
     * productId comes from the Intent and token from shared preferences, and both are sent in the
     * purchase request; aggregatepayId picks the method shown first.
     */
    private String productId,token,aggregatepayId;
    /**
     * Method code shared by the confirm button and the dialog callback: 0 and 2 go to the voucher
     * center with payment 1 or 2, 1 is MyCard, 3 Alipay, 4 WeChat; it starts at 0.
     */
    private int paytype=0;
    private ImageView arrowDownImage;
    private View paymoneyview;

    @Override
    protected void loadViewLayout() {
        setContentView("activity_ninefunpay");
    }

    @Override
    protected void findViewById() {
        // Index 0 labels the method preselected for aggregate id "0", and index 1 the one for id
        // "1".
        String[] choiceAttr = {
                mContext.getString(R.string.Razer),
                mContext.getString(R.string.MyCard_Pay)
        };
        paymoneytext = (TextView) findViewById("ninefunpay_moneytext");
        goback = (ImageView) findViewById("ninefunpay_clone");
        affirtbtn = (Button) findViewById("ninefunpay_affirtbtn");
        paymentmethodimage = (ImageView) findViewById("paymentmethod_image");
        paymentmethodtext=(TextView)findViewById("paymentmethod_text");
        paymoneyll = (LinearLayout) findViewById("ninefunpay_moneyll");
        arrowDownRl=(RelativeLayout)findViewById("arrow_down_rl");
        paymoneyview=findViewById("ninefunpay_moneyview");
        aggregatepayId=DataStore.getInstance().getAggregatepayId();
        // "0" keeps the price row visible; "1" selects MyCard and hides both the price row and its
        // divider. Any other value, null included, leaves paytype at 0 and the layout's own label
        // and icon.
        if("0".equals(aggregatepayId)){
            paytype=0;
            paymentmethodtext.setText(choiceAttr[0]);
            paymentmethodimage.setImageResource(R.drawable.paypal);
        }else if("1".equals(aggregatepayId)){
            paytype=1;
            paymoneyll.setVisibility(View.GONE);
            paymoneyview.setVisibility(View.GONE);
            paymentmethodtext.setText(choiceAttr[1]);
            paymentmethodimage.setImageResource(R.drawable.mycard_pay);
        }
        // Runs after the views are bound because its callback writes paymoneytext; it also reads
        // productId, so it relies on getExtraParams having already run.
        initdata();
    }

    @Override
    protected void setListener() {
        goback.setOnClickListener(this);
        affirtbtn.setOnClickListener(this);
        arrowDownRl.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void getExtraParams() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("key_product_data")) {
                productId = intent.getStringExtra("key_product_data");
            }
            // cosumerData is kept here for forwarding to the next pay screen and is also stored in
            // DataStore.
            if(intent != null && intent.hasExtra("key_cosumer_data")) {
                cosumerData = (CosumerData) intent.getSerializableExtra("key_cosumer_data");
                DataStore.getInstance().setCosumerData(cosumerData);
            }
        }
    }
    private void initdata() {
        // Falls back to "" when no token has been saved.
        token = (String)SharedPreferenceUtil.getPreference(mContext, "token", "");
        // Starts from UrlUtil's shared request parameters and adds the token and product id.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token",token);
        params.put("product_id",productId);
        UrlHttpUtil.post(Constant.DATA_SDK_PURCHASE, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorType, String errorMsg) {
                L.e("请求结果", errorMsg);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String result) {
                L.e("请求结果  response   --- >   ", result);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    JSONObject data = response.optJSONObject("data");
                    // Only code 1 updates the price, e.g. price "4.99" shows "USD 4.99"; any other
                    // code or a parse error leaves the text as it was.
                    if (code == 1) {
                        String price = data.optString("price");
                        paymoneytext.setText("USD "+price);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /*
     * 打开支付页面
     * @param productId   商品ID
     * @param cosumerData 透传参数
     * */
    public static void open(Activity activity,String productId,CosumerData cosumerData) {

        // The extra keys must match the ones getExtraParams reads; the result comes back under
        // request code 1009.
        Intent intent = new Intent(activity, NineFunPayActivity.class);
        intent.putExtra("key_product_data",productId);
        intent.putExtra("key_cosumer_data",cosumerData);
        activity.startActivityForResult(intent,1009);

    }
    @Override
    public void onClick(View view) {
        // View ids are looked up by resource name through ResourceUtil on every click.
        if(view.getId()==ResourceUtil.getId(mContext, "ninefunpay_clone")){
            finish();
        }else if(view.getId()==ResourceUtil.getId(mContext, "ninefunpay_affirtbtn")){
            // Each branch launches the next screen and then finishes this one, so the pay screen
            // replaces it. Types 0 and 2 open the same voucher center and differ only in the value
            // set on PaymentGet beforehand; a paytype outside 0–4 does nothing.
            if(paytype==0){
                //PayPal
                PaymentGet.getInstance().setPayment(1);
                SdkVoucherCenterActivity.open((Activity)mContext,productId,cosumerData);
                finish();
            }
             //Mycard
             else if(paytype==1){
                SdkMyCardPayActivity.open((Activity)mContext,productId,cosumerData);
                finish();
            }
            //funbi
            else if(paytype==2){
                 PaymentGet.getInstance().setPayment(2);
                 SdkVoucherCenterActivity.open((Activity)mContext,productId,cosumerData);
                 finish();
            }
        //支付宝
        else if(paytype==3){
                SdkAliPayActivity.open((Activity)mContext,productId,cosumerData);
                finish();
            }
            //微信支付
            else if(paytype==4){
                WeiXinPayActivity.open((Activity)mContext,productId,cosumerData);
                finish();
            }
        }else if(view.getId()==ResourceUtil.getId(mContext, "arrow_down_rl")){
            // The callback sets paytype before updating the views. Types 0 and 2 show the price
            // row, while 1, 3 and 4 hide it; the label always comes from the dialog's title.
            dialog=new PaySelectDialog ((Activity) mContext, new PaySelectListener() {
                @Override
                public void payselectsuccess(int type,String title) {
                    paytype=type;
                    if(type==0){
                        paymoneyll.setVisibility(View.VISIBLE);
                        paymoneyview.setVisibility(View.VISIBLE);
                        paymentmethodtext.setText(title);
                        paymentmethodimage.setImageResource(R.drawable.paypal);
                    }else if(type==1){
                        paymoneyll.setVisibility(View.GONE);
                        paymoneyview.setVisibility(View.GONE);
                        paymentmethodtext.setText(title);
                        paymentmethodimage.setImageResource(R.drawable.mycard_pay);
                    }else if (type == 2) {
                        paymoneyll.setVisibility(View.VISIBLE);
                        paymoneyview.setVisibility(View.VISIBLE);
                        paymentmethodtext.setText(title);
                        paymentmethodimage.setImageResource(R.drawable.fun_bi_pay);
                    }
                    //支付宝
                    else if(type==3){
                        paymoneyll.setVisibility(View.GONE);
                        paymoneyview.setVisibility(View.GONE);
                        paymentmethodtext.setText(title);
                        paymentmethodimage.setImageResource(R.drawable.ninefunalipay);
                    }
                    //微信
                    else if(type==4){
                        paymoneyll.setVisibility(View.GONE);
                        paymoneyview.setVisibility(View.GONE);
                        paymentmethodtext.setText(title);
                        paymentmethodimage.setImageResource(R.drawable.ninefunwechat);
                    }
                }
            });
            dialog.show();
            // Lets a tap outside the dialog dismiss it without changing paytype.
            dialog.setCanceledOnTouchOutside(true);
        }else if(view.getId()==ResourceUtil.getId(mContext, "googlepay_ll")){
            paytype=0;
            googlepay_ll.setBackgroundResource(R.drawable.ninefunpayblue_background);
            elsepaymentmethod_ll.setBackgroundResource(R.drawable.ninefunpay_background);
            paymentmethodtext.setText(getString(R.string.Other));
            paymentmethodimage.setImageResource(R.drawable.elsepaymentmethod);
        }
    }

}
