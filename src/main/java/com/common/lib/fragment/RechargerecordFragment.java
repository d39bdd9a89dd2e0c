/*
 * Shows the current user's recharge history in a fragment. onCreateView picks a grid layout or a
 * list layout once, then fills the header labels from DataStore and from the user pay-info
 * request. Records come from a paged POST that sends the stored token, a type of "2", a page
 * number and a limit of 5. Each successful reply appends its rows to the shared data list,
 * advances page, stores total and rebuilds the adapter over the whole list; the reply to page 1
 * first empties data and resets page, so data and page change only on the main thread. Pull-down
 * requests page 1, while pull-up requests the current page. Both layout paths share data, page,
 * total and token, and only one of them is set up per view.
 */
package com.common.lib.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.common.lib.DataStore;
import com.common.lib.PaymentGet;
import com.common.lib.R;
import com.common.lib.adapter.RechargRecordLandAdapter;
import com.common.lib.adapter.RechargerecordAdapter;
import com.common.lib.custom.CustomGridView;
import com.common.lib.custom.CustomListView;
import com.common.lib.entity.Rechargerecord;
import com.common.lib.listener.GetUserinfoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.SdkRequest;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.ActivityUtils;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 充值记录
 */
public class RechargerecordFragment extends Fragment {
    private static final String TAG = "RechargerecordFragment";

    /**
     * Root view, inflated once and reused when onCreateView runs again, so later calls keep the
     * same widgets and listeners.
     */
    View rechargerecordFragment;
    private CustomListView listView;
    private CustomGridView gridView;
    private RechargerecordAdapter adapter;
    private RechargRecordLandAdapter rechargRecordLandAdapter;
    /**
     * Login token read from shared preferences under "token", defaulting to an empty string; it is
     * sent with every request in this class.
     */
    private String token;
    private TextView accout_text;
    private TextView paymentamount_text;
    private TextView servicetext;
    private TextView game_text;
    private TextView role_text;

    /**
     * Only the pull-to-refresh view of the active layout is assigned; the other stays null.
     */
    private PullToRefreshScrollView landscrollView, scrollView;
    /**
     * Records accumulated across pages; both layouts append here, and every adapter is built over
     * this same list instance.
     */
    private List<Rechargerecord.DataBean.ListBean> data = new ArrayList<>();
    /**
     * Next page to request; it starts at 1, is set back to 1 by the reply to page 1, and rises by
     * one only when a reply brings at least one row.
     */
    private int page = 1;
    private int limit = 5;
    /**
     * Total count from the last successful reply; pull-up compares data.size() against it.
     */
    private int total = 0;
    /**
     * Row holding the payment amount; it is hidden when PaymentGet reports a payment value of 1.
     */
    private LinearLayout commonpayamount_ll;

    /**
     * Builds the view once and wires the layout-specific widgets, paging and header requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 允许在主线程进行网络访问
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every StrictMode thread check for the calling thread, so network or
            // disk work on it is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if (rechargerecordFragment == null) {
            rechargerecordFragment = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "fragment_rechargerecord"), container, false);
        }
        ViewGroup parent = (ViewGroup) rechargerecordFragment.getParent();
        if (parent != null) {
            parent.removeView(rechargerecordFragment);
        }
        // Landscape runs initviewLand with the grid, portrait runs initview with the list.
        if (ActivityUtils.isLandscape(getActivity())) {
            initviewLand();
        } else {
            initview();
        }
        return rechargerecordFragment;
    }

    /**
     * 初始化横屏控件
     */
    private void initviewLand() {
        // Widgets are looked up by resource name through ResourceUtil instead of generated R ids.
        gridView = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "rechargerecord_gridview"));
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        accout_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_accouttext"));
        paymentamount_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_text"));
        servicetext = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_servicetext"));
        game_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_gamenametext"));
        role_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_roletext"));
        landscrollView = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "rechargerecord_scrollView"));
        commonpayamount_ll = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_ll"));
        if (PaymentGet.getInstance().getPayment() == 1) {
            commonpayamount_ll.setVisibility(View.GONE);
        }

        // Server, game and role labels come from DataStore's consumer data, each prefixed with ":
        // ".
        servicetext.setText(": " + DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": " + DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());

        getUserinfo(token);
        // The first page is fetched on a new background thread with limit 5; its reply replaces
        // data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getpurchasemanageland(1, limit);
            }
        }).start();

        // Mode BOTH turns on both the pull-down and the pull-up gesture.
        landscrollView.setMode(PullToRefreshBase.Mode.BOTH);
        landscrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getpurchasemanageland(1, limit);
                    }
                }).start();
                // onRefreshComplete runs right after the thread starts, so the refresh indicator
                // closes without waiting for the reply.
                landscrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // While the loaded count is below total, the current page is requested. For
                // example, with total 12 and 10 rows after two pages, page is 3 and a third
                // request goes out. Otherwise a No_more_data toast appears if a context is still
                // attached.
                if (data.size() < total) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getpurchasemanageland(page, limit);
                        }
                    }).start();
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.No_more_data, Toast.LENGTH_LONG).show();
                    }
                }
                landscrollView.onRefreshComplete();
            }
        });
    }


    /**
     * Posts one page request for the grid layout and merges the reply into data.
     */
    private void getpurchasemanageland(int page, int limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("type", "2");
        // page and limit are sent as decimal strings.
        map.put("page", page + "");
        map.put("limit", limit + "");
        UrlHttpUtil.post(Constant.DATA_SDK_PURCHASEMANAGE, map, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                // A failure only shows a network toast, and only while a context is attached.
                if (getContext() != null) {
                    ToastUtil.showNetwork(getContext());
                }
            }

            @Override
            public void onResponseData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Only code 1 counts as success; any other code shows the server's msg.
                    if (code == 1) {
                        Gson gson = new Gson();
                        Rechargerecord bean = gson.fromJson(response, Rechargerecord.class);
                        List<Rechargerecord.DataBean.ListBean> list = bean.getData().getList();
                        if (page == 1) {
                            data.clear();
                            RechargerecordFragment.this.page = 1;
                        }
                        if (list != null && list.size() > 0) {
                            data.addAll(list);
                            // The page parameter shadows the field, so the outer instance is named
                            // to advance the field. For example, 5 rows on page 1 leave data at 5
                            // and page at 2, while an empty reply leaves page unchanged.
                            RechargerecordFragment.this.page++;
                        }
                        // total is overwritten on every successful reply, even when the list was
                        // empty.
                        total = bean.getData().getTotal();

                        // The adapter is rebuilt over the full list after each reply instead of
                        // being told about new rows. The getActivity check skips this once the
                        // fragment is detached.
                        if (getActivity() != null) {
                            rechargRecordLandAdapter = new RechargRecordLandAdapter(getContext(), data);
                            gridView.setAdapter(rechargRecordLandAdapter);
                        }
                    } else {
                        ToastUtil.showInfo(getContext(), msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; data, page and total keep their previous
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Portrait setup, with the same header and paging flow as initviewLand but using the list view
     * and getpurchasemanage. Here the server label is bound to the common_pay_serviceidtext id.
     */
    private void initview() {
        listView = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "rechargerecord_listview"));
        token = (String) SharedPreferenceUtil.getPreference(getContext(), "token", "");
        accout_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_accouttext"));
        paymentamount_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_text"));
        servicetext = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_serviceidtext"));
        game_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_gamenametext"));
        role_text = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_roletext"));
        commonpayamount_ll = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "common_pay_amount_ll"));
        if (PaymentGet.getInstance().getPayment() == 1) {
            commonpayamount_ll.setVisibility(View.GONE);
        }

        servicetext.setText(": " + DataStore.getInstance().getCosumerData().getServer_name());
        game_text.setText(": " + DataStore.getInstance().getCosumerData().getGame_name());
        role_text.setText(": " + DataStore.getInstance().getCosumerData().getRole_name());

        // The scroll view is looked up under the same name as in landscape, but it is stored in
        // scrollView.
        scrollView = rechargerecordFragment.findViewById(ResourceUtil.getId(getContext(), "rechargerecord_scrollView"));
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getpurchasemanage(1, limit);
            }
        }).start();

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getpurchasemanage(1, limit);
                    }
                }).start();
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same rule as the landscape pull-up: it requests the current page while
                // data.size() is below total.
                if (data.size() < total) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getpurchasemanage(page, limit);
                        }
                    }).start();
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.No_more_data, Toast.LENGTH_LONG).show();
                    }
                }
                scrollView.onRefreshComplete();
            }
        });

        // The header request is sent after the listeners are registered, whereas the landscape
        // path sends it before loading.
        getUserinfo(token);
    }

    /**
     * 使用post请求 充值记录
     */
    private void getpurchasemanage(int page, int limit) {
        // Portrait twin of getpurchasemanageland, with the same parameters and merge rules. It
        // also logs the raw reply and binds a RechargerecordAdapter built with the activity to the
        // list view.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("type", "2");
        map.put("page", page + "");
        map.put("limit", limit + "");
        UrlHttpUtil.post(Constant.DATA_SDK_PURCHASEMANAGE, map, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int errorCode, String errorMsg) {

                if (getContext() != null) {
                    ToastUtil.showNetwork(getContext());
                }
            }

            @Override
            public void onResponseData(String response) {
                // Every reply body is written at error level under TAG.
                Log.e(TAG, "onResponseData: response     ->   " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        Gson gson = new Gson();
                        Rechargerecord bean = gson.fromJson(response, Rechargerecord.class);
                        List<Rechargerecord.DataBean.ListBean> list = bean.getData().getList();
                        if (page == 1) {
                            data.clear();
                            RechargerecordFragment.this.page = 1;
                        }
                        if (list != null && list.size() > 0) {
                            data.addAll(list);
                            // Advances the field rather than the shadowing parameter, exactly as
                            // in the landscape handler.
                            RechargerecordFragment.this.page++;
                        }
                        total = bean.getData().getTotal();

                        // Each reply replaces the list's adapter with a new one over the same
                        // accumulated list.
                        if (getActivity() != null) {
                            adapter = new RechargerecordAdapter(getActivity(), data);
                            listView.setAdapter(adapter);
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
     * Fetches the user's pay info to fill the account and amount labels, so either init method
     * must have bound those labels first.
     */
    private void getUserinfo(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        SdkRequest.getUserPayInfo(getContext(), map, new GetUserinfoListener() {
            @Override
            public void getUserinfoSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        double fun_price = data.optDouble("fun_price");

                        // The account label shows the name held in DataStore, while the amount
                        // label shows fun_price from the reply. optDouble gives NaN when that
                        // field is absent.
                        accout_text.setText(": " + DataStore.getInstance().getUserInfo().getName());
                        paymentamount_text.setText(": " + fun_price);
                    } else {
                        // A non-1 code shows the server's msg and leaves both labels unchanged.
                        ToastUtil.showInfo(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Nothing happens on error, so the labels keep their layout text.
            @Override
            public void getUserinfoerror() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Empties the shared record list before destruction; the checks only skip clearing a list
        // that is already empty.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        super.onDestroy();
    }
}
