/*
 * Runs a recharge screen in which the player picks a pay category and then a pay channel, and an
 * order is created on the server for the fixed product id. getPayData fills the category grid, and
 * a category tap either loads that category's channels through payMent or payMentland or, for
 * category id "9999", orders straight away with channel id "9999" through funPay or funPayLand. A
 * channel tap calls SdkRequest.createOrder, and the raw server response is handed to a
 * confirmation activity. The landscape wiring launches that activity as soon as the order
 * succeeds. The portrait wiring stores the response and channel name in getpayresponse and
 * getChannelName and launches only when the pay button is pressed. onCreateView must run first,
 * because it sets language and chooses which wiring is built.
 */
package com.common.lib.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.common.lib.DataStore;
import com.common.lib.PaymentGet;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.adapter.PayChannelAdapter;
import com.common.lib.adapter.PayMentAdapter;
import com.common.lib.entity.PayChannel;
import com.common.lib.entity.PayMent;
import com.common.lib.listener.GetUserinfoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.SdkRequest;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.PayPalRuleDialog;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.SdkConfirmpaymentActicity;
import com.common.lib.sdk.SdkFunaffirmActivity;
import com.common.lib.utils.ActivityUtils;
import com.common.lib.utils.L;
import com.common.lib.utils.LanguageUtils;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherCenterFragment extends Fragment {

   /**
    * Log tag used by the Log.e calls that trace the category and Fun-coin order responses.
    */
   private static final String TAG ="VoucherCenterFragment";
    /**
     * The first grid shows the categories returned by getPayData, and the second shows the
     * channels of the category last tapped.
     */
    private GridView paycentercridview , paymentcridview;
    /**
     * Replaced as a whole by each successful category response and emptied in onDestroy.
     */
    private List<PayChannel.DataBean.CategoryBean> category = new ArrayList<>();
    /**
     * Stays null until a category response with code 1 arrives while an activity is attached; the
     * category click handlers read its select field and its ids.
     */
    private  PayChannelAdapter adapter ;
    /**
     * Empty until a category is tapped; the portrait pay button treats empty as "nothing chosen",
     * and "9999" selects the Fun-coin branch.
     */
    private String cate_id = "";
    /**
     * Rebuilt on every successful channel response; the channel click handlers read ids and names
     * from it by grid position.
     */
    private PayMentAdapter payMentAdapter;
    private List<PayMent.DataBean> datapayment = new ArrayList<>() ;
    private TextView accout_text,paymentamount_text ,servicetext,game_text , role_text ,ruletext ;
    private Button topaybtn;
    /**
     * Locale code used only to choose the Fun-coin label, for example "zh_TW" gives "Fun幣".
     */
    private String language;
    /**
     * Only looked up in portrait, so it stays null in landscape; it is shown and hidden together
     * with the channel grid.
     */
    private View voucher_payment_view;
    /**
     * Read from the "token" preference with "" as the default and sent with every request on this
     * screen.
     */
    private String token;
    /**
     * Raw JSON of the last successful order in the portrait flow; null until an order succeeds and
     * reset to null after it is handed on or when a category is tapped.
     */
    private String getpayresponse;
    /**
     * Comes from the constructor through the arguments, which the system keeps when it creates the
     * fragment again with no arguments, and is sent as product_id with every order.
     */
    private String product_id;
    /**
     * Channel name paired with getpayresponse; the pay button needs both to be non-empty.
     */
    private String getChannelName;
    private LinearLayout commonpayamount_ll;

 /**
  * Cached root view, so a repeated onCreateView reuses the inflated layout instead of inflating
  * again.
  */
 View voucherCenterFragment;
    public VoucherCenterFragment() {
    }

    public VoucherCenterFragment(String product_id) {
        Bundle arguments = new Bundle();
        arguments.putString("product_id", product_id);
        setArguments(arguments);
    }

    /**
     * Inflates or reuses the root, settles the language code, and builds either the landscape or
     * the portrait wiring based on screen orientation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lifts every StrictMode thread check on the calling thread, so disk or network work done
        // there is not flagged or penalised.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if (voucherCenterFragment == null) {
            // The layout is found by name through ResourceUtil at run time rather than through a
            // generated R constant.
            voucherCenterFragment = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "fragment_voucher_venter"), container, false);
        }
        ViewGroup parent = (ViewGroup) voucherCenterFragment.getParent();
        if (parent != null) {
            parent.removeView(voucherCenterFragment);
        }
        // A stored local language wins over the device language. A stored "en" is changed to
        // "en_US" so the label checks match it; for example, stored "en" becomes "en_US" and gives
        // "FUN-COIN". An empty stored value falls back to LanguageUtils.getCurrentLanguage().
        if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
            language = LanguageUtils.getCurrentLanguage();
        } else {
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
            if(language.equals("en")){
                language = "en_US";
            }
        }
        product_id = getArguments().getString("product_id");
        // A true result from ActivityUtils.isLandscape selects the landscape wiring, where channel
        // and Fun-coin taps open the confirmation screen at once.
        boolean islandscape = ActivityUtils.isLandscape(getActivity());
        if(islandscape){
            initviewLand();
        }else {
            initview();
        }
        return voucherCenterFragment;
    }

    /**
     * Wires the landscape layout, where a successful order opens the next activity directly and
     * there is no pay button.
     */
    private void initviewLand() {
        // The category request starts before the grids are looked up; its callback writes to
        // paycentercridview, so that callback must not run before the lookups below have finished.
        getPayData();
        paycentercridview = (GridView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(), "voucher_center_gridview"));
        paymentcridview = (GridView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(), "voucher_payment_gridview"));
        accout_text =(TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_accouttext"));
        paymentamount_text =(TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_amount_text"));
        servicetext = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_servicetext"));
        game_text = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_gamenametext"));
        role_text = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_roletext"));
        commonpayamount_ll =(LinearLayout)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_amount_ll"));
        // When PaymentGet reports 1, the row holding the amount text is hidden; any other value
        // leaves it visible.
        if(PaymentGet.getInstance().getPayment() == 1){
            commonpayamount_ll.setVisibility(View.GONE);
        }
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        // The rule link exists only in the landscape wiring; each tap builds and shows a new
        // PayPalRuleDialog.
        ruletext = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"paypal_rule"));
        ruletext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayPalRuleDialog payDialog = new PayPalRuleDialog(getActivity());
                payDialog.show();
            }
        });
        // Server, game and role names come from the DataStore consumer data, each prefixed with ":
        // " so it follows a label in the layout.
        servicetext.setText(": "+ DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": "+DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": "+DataStore.getInstance().getCosumerData().getRole_name());
        // Marks the tapped category, then either orders Fun-coin at once for id "9999" or loads
        // that category's channels through payMentland, which swaps the category grid for the
        // channel grid.
        paycentercridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.select = i;
                adapter.notifyDataSetChanged();
                cate_id = adapter.getcate_id(i);
                if(cate_id.equals("9999")){
                    // Default label, so any language that is not matched below, such as "ja",
                    // still gets "Fun币".
                    String moneyname ="Fun币";
                    if(language.equals("zh_CN")){
                        moneyname ="Fun币";
                    }else if(language.equals("zh_TW")){
                        moneyname ="Fun幣";
                    }else if(language.equals("en_US") || language.equals("en")){
                        moneyname ="FUN-COIN";
                    }
                    funPayLand("9999" , moneyname);
                }else {
                    payMentland(cate_id);
                }
            }
        });

        // A channel tap creates an order for that channel. On code 1 it opens
        // SdkConfirmpaymentActicity and finishes the host activity; any other code shows the
        // server message. Request errors are ignored.
        paymentcridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                payMentAdapter.select = i;
                payMentAdapter.notifyDataSetChanged();
                // The shared base parameters from UrlUtil are extended with token, role details,
                // sub_class "sdk", the product id and the channel id read from the adapter at the
                // tapped position.
                Map params = UrlUtil.getUrlDataParams();
                params.put("token", token);
                params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
                params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
                params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
                params.put("sub_class", "sdk");
                params.put("product_id", product_id);
                params.put("channel_id", payMentAdapter.channelId(i));
                 SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
                    @Override
                    public void getUserinfoSuccess(String respone) {
                        // The user may have left the screen before the reply came.
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(respone);
                            int code = jsonObject.optInt("code");
                            String  msg = jsonObject.optString("msg");
                            if(code == 1){
                                // Hides the channel grid before leaving, so the old choices are
                                // not shown while the host activity finishes.
                                paymentcridview.setVisibility(View.GONE);
                                Intent intent = new Intent(getActivity(), SdkConfirmpaymentActicity.class);
                                // The whole raw response string is passed on; the confirmation
                                // activity is left to read the order fields from it.
                                intent.putExtra("respone",respone);
                                intent.putExtra("channelName",payMentAdapter.channelName(i));
                                getActivity().startActivity(intent);
                                // Finishing right after starting the confirmation screen means
                                // Back does not return to this picker.
                                getActivity().finish();
                            }else {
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
        // Fills the account name and balance once the user request succeeds.
        getUserinfo(token);
    }

    /**
     * Wires the portrait layout. Taps only create and store an order, and the pay button decides
     * whether and where to go next.
     */
    private void initview() {
        getPayData();
        paycentercridview = (GridView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(), "voucher_center_gridview"));
        paymentcridview = (GridView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(), "voucher_payment_gridview"));
        accout_text =(TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_accouttext"));
        paymentamount_text =(TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_amount_text"));
        // Portrait looks up a different server text id than landscape does.
        servicetext = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_serviceidtext"));
        game_text = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_gamenametext"));
        role_text = (TextView)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_roletext"));
        voucher_payment_view = voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"voucher_payment_view"));
        commonpayamount_ll =(LinearLayout)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(),"common_pay_amount_ll"));
        if(PaymentGet.getInstance().getPayment() == 1){
            commonpayamount_ll.setVisibility(View.GONE);
        }
        // The pay button exists only in this wiring, and it is the only way forward in portrait.
        topaybtn = (Button)voucherCenterFragment.findViewById(ResourceUtil.getId(getContext(), "voucher_payment_topaybtn"));
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        servicetext.setText(": "+ DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": "+DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": "+DataStore.getInstance().getCosumerData().getRole_name());
        getUserinfo(token);

        // Unlike landscape, a tap on "9999" only creates and stores the Fun-coin order, and it
        // hides the channel grid and its divider. Any other category loads its channels and shows
        // both views again.
        paycentercridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.select= i;
                adapter.notifyDataSetChanged();
                cate_id = adapter.getcate_id(i);
                // An order stored for the category tapped before is not this category's.
                getpayresponse = null;
                // The label is worked out on every tap, though only the "9999" branch passes it
                // on.
                String moneyname ="Fun币";
                if(language.equals("zh_CN")){
                    moneyname ="Fun币";
                }else if(language.equals("zh_TW")){
                    moneyname ="Fun幣";
                }else if(language.equals("en_US") || language.equals("en")){
                    moneyname ="FUN-COIN";
                }
                if(cate_id.equals("9999")){
                  funPay("9999" ,moneyname);
                    paymentcridview.setVisibility(View.GONE);
                    voucher_payment_view.setVisibility(View.GONE);
                 }else {
                    payMent(cate_id);
                    paymentcridview.setVisibility(View.VISIBLE);
                    voucher_payment_view.setVisibility(View.VISIBLE);
                }

            }
        });

        // Creates an order as soon as a channel is tapped but only stores the response and channel
        // name. Tapping another channel creates a new order and overwrites the stored pair.
        paymentcridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                payMentAdapter.select = i;
                payMentAdapter.notifyDataSetChanged();
                Map params = UrlUtil.getUrlDataParams();
                params.put("token", token);
                params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
                params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
                params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
                params.put("sub_class", "sdk");
                params.put("product_id", product_id);
                params.put("channel_id", payMentAdapter.channelId(i));
                SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
                    @Override
                    public void getUserinfoSuccess(String respone) {
                        try {
                            JSONObject object = new JSONObject(respone);
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            if(code ==1){
                                // Stored only on code 1, so a failed order leaves any earlier pair
                                // in place.
                                getpayresponse = respone;
                                getChannelName = payMentAdapter.channelName(i);
                            }else {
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

        // Three outcomes. cate_id "9999" with a stored pair opens SdkFunaffirmActivity, any other
        // non-empty cate_id with a stored pair opens SdkConfirmpaymentActicity, and everything
        // else shows payment_method_firstly. For example, tapping category "3" and then this
        // button without picking a channel leaves getpayresponse null, so the toast is shown.
        topaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(!cate_id.equals("") && cate_id.equals("9999")  && !TextUtils.isEmpty(cate_id)){
                   if(!TextUtils.isEmpty(getpayresponse) && !TextUtils.isEmpty(getChannelName) ) {
                        Intent intent = new Intent(getActivity(), SdkFunaffirmActivity.class);
                        intent.putExtra("respone", getpayresponse);
                        intent.putExtra("channelName", getChannelName);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                         // The pair is cleared after it is handed on, so the same order cannot be
                         // launched a second time from this fragment.
                         getpayresponse = null;
                        getChannelName = null;
                    }else {
                        Toast.makeText(getContext(), R.string.payment_method_firstly, Toast.LENGTH_LONG).show();
                    }
               }else  if(!cate_id.equals("")){
                   if(!TextUtils.isEmpty(getpayresponse) && !TextUtils.isEmpty(getChannelName) && !TextUtils.isEmpty(cate_id)){
                       Intent intent = new Intent(getActivity(), SdkConfirmpaymentActicity.class);
                       intent.putExtra("respone", getpayresponse);
                       intent.putExtra("channelName", getChannelName);
                       getActivity().startActivity(intent);
                       getActivity().finish();
                       getpayresponse = null;
                       getChannelName = null;
                   }else {
                       Toast.makeText(getContext(), R.string.payment_method_firstly, Toast.LENGTH_LONG).show();
                   }
               }else {
                   Toast.makeText(getContext(), R.string.payment_method_firstly, Toast.LENGTH_LONG).show();
               }
            }
        });
    }


    /**
     * Landscape Fun-coin path. It creates an order using the given channel id in place of a pay
     * channel, then on code 1 stores the pair and opens SdkFunaffirmActivity right away, finishing
     * the host. Any other code shows the server message.
     */
    private void funPayLand(String channel_id, String channelName) {
        Map params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
        params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
        params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
        params.put("sub_class", "sdk");
         params.put("product_id",product_id );//这里是获取的商品id, 等信息
        params.put("channel_id", channel_id);
        SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String respone) {
                // Logs the full order response at error level.
                Log.e(TAG, "getUserinfoSuccess: " +" fun币充值  ----  > respone" + respone );
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(respone);
                    int code = jsonObject.optInt("code");
                    String  msg = jsonObject.optString("msg");
                    if(code == 1){
                        getpayresponse = respone;
                        getChannelName = channelName;
                        Intent intent = new Intent(getActivity(), SdkFunaffirmActivity.class);
                        intent.putExtra("respone",respone);
                        intent.putExtra("channelName",channelName);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }else {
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
     * Portrait Fun-coin path. It sends the same order request as funPayLand but only stores the
     * response and name on code 1; the pay button later launches SdkFunaffirmActivity with them.
     */
    private void funPay(String channel_id, String channelName) {
        Map params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("cp_sid", DataStore.getInstance().getCosumerData().getCpsid());
        params.put("role_id", DataStore.getInstance().getCosumerData().getRole_id());
        params.put("role_name", DataStore.getInstance().getCosumerData().getRole_name());
        params.put("sub_class", "sdk");
        params.put("product_id",product_id );//这里是获取的商品id, 等信息
        params.put("channel_id", channel_id);
        SdkRequest.createOrder(getContext(), params, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String respone) {
                try {
                    JSONObject jsonObject = new JSONObject(respone);
                    int code = jsonObject.optInt("code");
                    String  msg = jsonObject.optString("msg");
                    if(code == 1){
                        getpayresponse = respone;
                        getChannelName = channelName;
                    }else {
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
      * Reads the token again, posts it to the category endpoint, and on code 1 turns the whole
      * response into a PayChannel with Gson, then binds a new PayChannelAdapter to the category
      * grid.
      */
     private void getPayData(){
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        Map<String, String> mapparam = new HashMap<>();
         mapparam.put("token", token);
         UrlHttpUtil.post(Constant.DATA_SDK_GETPAYCATEGORY, mapparam, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                //请求超时在这里处理
                if (getContext() != null) {
                    // Checked first because the callback may arrive after the fragment has left
                    // its activity, when there is no context for the toast.
                    ToastUtil.showNetwork(getContext());
                }

            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果   ---Constant.DATA_SEND_EMAIL_VCODE     >response   -->  " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Log.e(TAG, "onResponseData: code -- > " + code );
                    if (code == 1) {
                        // The JSONObject above is used only to read code and msg, and the typed
                        // data comes from this second parse of the same text.
                        PayChannel channel = new Gson().fromJson(response,PayChannel.class);
                        category = channel.getData().getCategory();
                        // Without an attached activity the new list is kept in category, but no
                        // adapter is built and the grid stays as it was.
                        if (getActivity() != null) {
                            adapter = new PayChannelAdapter(getActivity(), category);
                            paycentercridview.setAdapter(adapter);
                        }
                    } else {
                        ToastUtil.showInfo(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the user's pay info. On code 1 it shows the DataStore user name as the account and
     * the response's fun_price as the balance, for example a fun_price of 12.5 is shown as ":
     * 12.5". Other codes and request errors change nothing.
     */
    private void getUserinfo(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        SdkRequest.getUserPayInfo(getContext(), map, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String respone) {
                try {
                    JSONObject jsonObject = new JSONObject(respone);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        JSONObject datajson = jsonObject.optJSONObject("data");
                        // optDouble gives NaN when fun_price is missing or not numeric, and the
                        // text would then read ": NaN".
                        double fun_price = datajson.optDouble("fun_price");
                        // The account line takes its name from DataStore's user info, not from the
                        // name field in this response.
                        accout_text.setText(": "+  DataStore.getInstance().getUserInfo().getName());
                        paymentamount_text.setText(": "+ fun_price);
                        }
                        }   catch (JSONException e) {
                    e.printStackTrace();
                    }
                }

            @Override
            public void getUserinfoerror() {

            }
        });
    }

    /**
     * Landscape channel loader. On code 1 it hides the category grid, shows the channel grid and
     * binds a new PayMentAdapter, so picking a category moves the user forward to the channel
     * step.
     */
    public void payMentland(String cateId) {
          Map<String, String> mapparam = new HashMap<>();
        mapparam.put("token", token);
        mapparam.put("cate_id", cateId);
         // Same endpoint and parameters as payMent; the two differ only in what they do with the
         // grids afterwards.
         UrlHttpUtil.post(Constant.DATA_SDK_GETPAYCHANNEL, mapparam, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                //请求超时在这里处理
                if (getContext() != null) {
                    ToastUtil.showNetwork(getContext());
                }

            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果   ---Constant.DATA_SEND_EMAIL_VCODE     >response   -->  " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        PayMent payMent = new Gson().fromJson(response,PayMent.class);
                        datapayment = payMent.getData();
                        paycentercridview.setVisibility(View.GONE);
                        paymentcridview.setVisibility(View.VISIBLE);
                        payMentAdapter = new PayMentAdapter(getActivity(), datapayment);
                        paymentcridview.setAdapter(payMentAdapter);
                    } else {
                          ToastUtil.showInfo(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Portrait channel loader. It binds the channels while the category grid stays visible; the
     * caller has already set the grid's visibility, so this method only swaps the adapter.
     */
    public void payMent(String cateId) {
          Map<String, String> mapparam = new HashMap<>();
        mapparam.put("token", token);
        mapparam.put("cate_id", cateId);
         UrlHttpUtil.post(Constant.DATA_SDK_GETPAYCHANNEL, mapparam, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String errorMessage) {
                L.e("请求结果", errorMessage);
                //请求超时在这里处理
                if (getContext() != null) {
                    ToastUtil.showNetwork(getContext());
                }

            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果   ---Constant.DATA_SEND_EMAIL_VCODE     >response   -->  " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        PayMent payMent = new Gson().fromJson(response,PayMent.class);

                        datapayment = payMent.getData();
                        // If the fragment is no longer attached, the list is kept in datapayment
                        // but no adapter is bound to the grid.
                        if (getActivity() != null) {
                            payMentAdapter = new PayMentAdapter(getActivity(), datapayment);
                            paymentcridview.setAdapter(payMentAdapter);
                        }
                    } else {
                          ToastUtil.showInfo(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties both lists in place and makes the category grid visible again, undoing the hide that
     * payMentland applies.
     */
    @Override
    public void onDestroy() {
        if(category != null && category.size()>0){
            category.clear();
         }
        if(datapayment != null && datapayment.size()>0){
            datapayment.clear();
         }
        if(paymentcridview != null){
            paycentercridview.setVisibility(View.VISIBLE);

        }
        super.onDestroy();
    }
}
