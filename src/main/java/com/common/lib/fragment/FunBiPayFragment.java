/*
 * Shows a checkout screen for paying with the Fun coin balance, offering either to pay from that
 * balance or to top it up in a browser. onCreateView picks a language and display name, reads the
 * saved token and builds either a landscape or a portrait layout; both fetch the balance and fill
 * the order labels from DataStore. In landscape a tap on a tile acts at once through onClick,
 * while in portrait the tiles only record a choice in paymentType and the pay button then acts on
 * it. Paying ends in SdkFunaffirmActivity with the order response, topping up opens a browser
 * page, and both finish the host activity once launched.
 */
package com.common.lib.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.listener.GetUserinfoListener;
import com.common.lib.net.RequestUtil;
import com.common.lib.net.SdkRequest;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.SdkFunaffirmActivity;
import com.common.lib.utils.ActivityUtils;
import com.common.lib.utils.LanguageUtils;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own click listener, to which the landscape tiles and the portrait pay button
 * are routed.
 */
public class FunBiPayFragment extends Fragment implements View.OnClickListener {
    private LinearLayout funbiPay, funbiTopUp;
    private Button pay_btn;
    private View funBiPayFragment;
    private TextView accout_text, paymentamount_text, servicetext, game_text, role_text;
    /**
     * Order response and channel name saved by the portrait pay tile and consumed by the pay
     * button; both must be non-empty for payment to go ahead.
     */
    private String getpayresponse;
    private String getChannelName;
    private String token;

    private static final String TAG = "FunBiPayFragment";
    private int paymentType = 0; //0：默认未选中支付方式；1：当前支付选中fun豆支付方式；2：选中fun豆充值

    private String product_id;
    /**
     * The product id is fixed for the fragment's life and sent with every order it creates. It is
     * kept in the arguments, so the system can create the fragment again with no arguments.
     */
    public FunBiPayFragment() {
    }

    public FunBiPayFragment(String product_id) {
        Bundle arguments = new Bundle();
        arguments.putString("product_id", product_id);
        setArguments(arguments);
    }

    private String language;
    private String paychannelname; //显示在结算界面上的渠道名称，根据语言显示对应的名称
    /** Channel id sent for coin payment, in portrait and in landscape. */
    private String funChannelid = "9999";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the thread policy with one that permits all operations on this thread; the
        // check passes on every API level above 9.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The inflated root is kept in a field and reused when onCreateView runs again, so the
        // view fields are rebound against the same tree.
        if (funBiPayFragment == null) {
            funBiPayFragment = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "fragment_funbi_pay"), container, false);
        }
        ViewGroup vg = (ViewGroup) funBiPayFragment.getParent();
        if (vg != null) {
            vg.removeView(funBiPayFragment);
        }

        // A stored locale wins over the device language, and a stored "en" is widened to "en_US"
        // so it matches the name table below.
        if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
            language = LanguageUtils.getCurrentLanguage();
        } else {
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
            if (language.equals("en")) language = "en_US";
        }

        //设置显示在结算页面右上角的渠道名称
        if (language.equals("zh_CN")) {
            // This name is later handed to the confirm screen as channelName.
            paychannelname = "Fun币";
        } else if (language.equals("zh_TW")) {
            paychannelname = "Fun幣";
        } else if (language.equals("en_US") || language.equals("en")) {
            paychannelname = "FUN-COIN";
        }else{
        // Any other language, such as "ja", falls back to the simplified Chinese name.
        paychannelname = "Fun币";
    }

        // Defaults to an empty string when no token is saved, and that value is still sent with
        // every request below.
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        product_id = getArguments().getString("product_id");
        // isLandscape decides the layout path; only the portrait path binds a pay button.
        if (ActivityUtils.isLandscape(getActivity())) {
            initviewLand();
        } else {
            initview();
        }

        return funBiPayFragment;

    }


    //横屏
    private void initviewLand() {
        // Landscape binds no pay button, so each tile tap triggers its action directly through
        // onClick.
        funbiPay = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "funbi_pay_ll"));
        funbiTopUp = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "funbi_top_up_ll"));
        accout_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_accouttext"));
        paymentamount_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_text"));
        // The server label id differs from the portrait one (common_pay_serviceidtext), so each
        // layout must use its own name.
        servicetext = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_servicetext"));
        game_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_gamenametext"));
        role_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_roletext"));
        //设置基本的数据
        servicetext.setText(": " + DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": " + DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());
        //请求网络数据
        getUserinfo(token);

        funbiPay.setOnClickListener(this);
        funbiTopUp.setOnClickListener(this);
    }

    //获取用户的fun豆
    private void getUserinfo(String token) {
        // The balance request sends only the token; on success it fills the account and balance
        // labels, otherwise it toasts the server's message.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        SdkRequest.getUserPayInfo(getContext(), params, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String body) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // A code of 1 means success; any other code, including 0 when the field is
                    // absent, shows the returned message.
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optDouble yields NaN when fun_price is missing or not numeric, and the
                        // label then reads ": NaN".
                        double fun_money = data.optDouble("fun_price");
                        // The account label uses the name already held in DataStore rather than
                        // the one in this response.
                        accout_text.setText(": " + DataStore.getInstance().getUserInfo().getName());
                        paymentamount_text.setText(": " + fun_money);
                    } else {
                        ToastUtil.showInfo(getContext(), msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed, leaving the labels with their layout text.
                    e.printStackTrace();
                }
            }

            @Override
            public void getUserinfoerror() {

            }
        });
    }

    /**
     * 横屏的时候fun豆支付
     *
     * @param channelid
     * @param channelname
     */


    private void funPayLand(final String channelid, final String channelname) {
        // Starts from the shared URL parameters and adds the token, role and product fields the
        // order needs.
        Map params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
        params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
        params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
        params.put("sub_class", "sdk");
        params.put("product_id", product_id);
        params.put("channel_id", channelid);
        SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String body) {
                Log.e(TAG, "getUserinfoSuccess:  fun币充值  ----  > respone" + body);
                // The user may have left the screen before the reply came.
                if (getActivity() == null) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // On success the raw response body goes to the confirm screen, and the host
                    // activity is finished so going back does not return here.
                    if (code == 1) {
                        Intent intent = new Intent(getActivity(), SdkFunaffirmActivity.class);
                        intent.putExtra("respone", body);
                        intent.putExtra("channelName", channelname);
                        getActivity().startActivity(intent);
                        getActivity().finish();


                    } else {
                        ToastUtil.showInfo(getContext(), msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetwork(getContext());
                }

            }

            @Override
            public void getUserinfoerror() {

            }
        });
    }


    /**
     * 竖屏的方式初始化控制
     */

    private void initview() {
        funbiPay = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "funbi_pay_ll"));
        funbiTopUp = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "funbi_top_up_ll"));
        // Only the portrait layout has this pay button, which commits the choice made on the
        // tiles.
        pay_btn = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "funbi_payment_topaybtn"));
        accout_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_accouttext"));
        paymentamount_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_text"));
        servicetext = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_serviceidtext"));
        game_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_gamenametext"));
        role_text = funBiPayFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_roletext"));
        //设置基本的数据
        servicetext.setText(": " + DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": " + DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());
        //请求网络数据
        getUserinfo(token);

        // The pay button goes through the fragment's onClick, while the two tiles get their own
        // listeners instead of the landscape routing.
        pay_btn.setOnClickListener(this);
        funbiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the pay tile creates the order at once; its response is only stored, and
                // the confirm screen opens later from the pay button.
                Map params = UrlUtil.getUrlDataParams();
                params.put("token", token);
                params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
                params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
                params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
                params.put("sub_class", "sdk");
                params.put("product_id", product_id);
                params.put("channel_id", funChannelid);
                SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
                    @Override
                    public void getUserinfoSuccess(String body) {
                        Log.e(TAG, "getUserinfoSuccess:  fun币充值  ----  > respone" + body);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                // Saved for onClick; a failed request leaves any earlier saved
                                // order and selection in place.
                                getChannelName = paychannelname;
                                getpayresponse = body;
                                paymentType = 1; //表示当前支付选中了fun豆支付
                                // Highlights the pay tile and resets the top-up tile so the
                                // backgrounds show which one is selected.
                                funbiPay.setBackgroundResource(R.drawable.ninefunpayblue_background);
                                funbiTopUp.setBackgroundResource(R.drawable.ninefunpay_background);
                            } else {
                                ToastUtil.showInfo(getContext(), msg);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showNetwork(getContext());
                        }

                    }

                    @Override
                    public void getUserinfoerror() {

                    }
                });

            }
        });
        funbiTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing top-up sends no request; the browser opens only when the pay button is
                // pressed.
                paymentType = 2; //表示当前支付选中了fun豆充值
                funbiPay.setBackgroundResource(R.drawable.ninefunpay_background);
                funbiTopUp.setBackgroundResource(R.drawable.ninefunpayblue_background);


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click and compared with the tapped view's id.
        if (v.getId() == ResourceUtil.getId(getContext(), "funbi_pay_ll")) {
            //横屏的fun豆支付
            funPayLand(funChannelid, paychannelname);
        } else if (v.getId() == ResourceUtil.getId(getContext(), "funbi_top_up_ll")) {
            //横屏的fun豆充值
            funbiTopUp();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "funbi_payment_topaybtn")) {
            //结算支付
            if (paymentType == 1) {

                // Both saved values are required; after a successful launch they are cleared, so a
                // second press needs a fresh tap on the pay tile first.
                if (!TextUtils.isEmpty(getpayresponse) && !TextUtils.isEmpty(getChannelName)) {

                    Intent intent = new Intent(getActivity(), SdkFunaffirmActivity.class);
                    intent.putExtra("respone", getpayresponse);
                    intent.putExtra("channelName", getChannelName);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    // Cleared after launching so the same order response is not handed to the
                    // confirm screen twice.
                    getpayresponse = null;
                    getChannelName = null;
                } else {
                    Toast.makeText(getContext(), R.string.payment_method_firstly, Toast.LENGTH_LONG).show();
                }

            } else if (paymentType == 2) {
                // With top-up chosen, the button opens the browser page instead of confirming an
                // order.
                funbiTopUp();

            } else {
                // paymentType 0 means nothing was chosen yet, so only a reminder is shown.
                Toast.makeText(getContext(), R.string.payment_method_firstly, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds the top-up page address from the token, user, game, server and role details plus the
     * chosen language, with redirect_uri set to the pay address from DataStore, then hands it to
     * the browser.
     */
    public void funbiTopUp() {
        RequestUtil requestUtil = new RequestUtil();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("name", DataStore.getInstance().getUserInfo().getName());
        params.put("redirect_uri", DataStore.getInstance().getUrlData().getPay());
        params.put("gid", DataStore.getInstance().getGameParams().getGid());
        params.put("sid", DataStore.getInstance().getCosumerData().getServer_id());
        params.put("cpsid", DataStore.getInstance().getCosumerData().getCpsid());
        params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
        params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
        params.put("language", language);

        // getUrl receives the endpoint constant and the parameter map and returns the page
        // address.
        String url = requestUtil.getUrl(Constant.DATA_SDK_JUMP2WAP, params);
        // the url carries the user token, so it is not written to the log
        Log.e(TAG, "onClick:url opening top-up page");

        openBrowser(getContext(), url);

    }

    public void openBrowser(Context mContext, String url) {
        // A plain VIEW intent on the URL, so any installed app that handles its scheme may open
        // it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // If no app can handle the URL, nothing is started and the host activity stays open.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {  //判断手机中是否安装解析相应隐式意图软件的应用程序
            // Shown through a chooser with the given title, so the user picks the app each time.
            mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            // The host activity is finished once the browser is launched, closing the SDK screen.
            getActivity().finish();
        }
    }


}
