/*
 * Shows the user's submitted service questions as a paged list with pull-to-refresh. Each fetch
 * posts the token and page to the reply endpoint, appends the results to data, and rebuilds the
 * adapter. The first load, a pull-down and onNewIntent all reset page to 1 before fetching, and
 * the answer to page 1 replaces data on the main thread. A pull-up fetches the next page, because
 * page is advanced only after a non-empty page arrives. Tapping an item opens ServicechatActivity
 * with that item's fields, and the button opens the FAQ screen.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.adapter.ContacServiceAdapter;
import com.common.lib.custom.CustomListView;
import com.common.lib.entity.ReplyBean;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接线提交界面
 */

public class ContactServiceActivity extends BaseActivity {

    private CustomListView contacservice_listview;
    private Button contacservice_toservice;
    private RelativeLayout back;
    /**
     * Read from shared preferences in processLogic, so it must be set before any getReplyData
     * call.
     */
    private String token;
    private Context mContext = this;
    /**
     * Next page to request: reset to 1 on reload, and advanced only when a response returns items.
     */
    private int page = 1;
    private int limit = 10;
    private ContacServiceAdapter adapter;
    private static final String TAG = "ContactServiceActivity";
    private PullToRefreshScrollView contacservice_scrollView;
    /**
     * Item count reported by the server on the last successful response, compared against data's
     * size before loading more.
     */
    private int total = 0;
    private TextView nodata_text;

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        contacservice_scrollView = (PullToRefreshScrollView) findViewById("contacservice_scrollView");
        contacservice_toservice = (Button) findViewById("contacservice_toservice");
        contacservice_listview = (CustomListView) findViewById("contacservice_listview");
        back = (RelativeLayout) findViewById("service_backimage");
        nodata_text = (TextView) findViewById("nodata_text");
        contacservice_toservice.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_contacservice");
    }

    @Override
    protected void processLogic() {

        // An empty string is the default when no token was saved, and it is still sent as the
        // token parameter.
        token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");

        // The request is started from a new thread, and its callback is where data is filled and
        // the list rebuilt.
        new Thread(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getReplyData(page, limit);
            }
        }).start();

        // BOTH enables the pull-down reload and the pull-up next-page load.
        contacservice_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        contacservice_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getReplyData(page, limit);
                    }
                }).start();

                // The refresh indicator is closed right after starting the request, not when the
                // response arrives.
                contacservice_scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // More is requested while fewer than total are loaded; for example, with total 25
                // and 20 loaded, page 3 is fetched.
                if (data.size() < total) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getReplyData(page, limit);
                        }
                    }).start();
                } else {
                    Toast.makeText(mContext, R.string.No_more_data, Toast.LENGTH_LONG).show();
                }
                contacservice_scrollView.onRefreshComplete();
            }
        });

        contacservice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳入 单个问题 聊天界面
                Intent itnent = new Intent(mContext, ServicechatActivity.class);
                // Each field is read from the adapter at the tapped position, so it reflects the
                // adapter built on the latest response.
                itnent.putExtra("title", adapter.getTitle(position));
                itnent.putExtra("id", adapter.getId(position));
                itnent.putExtra("descript", adapter.getDescript(position));
                itnent.putExtra("create_at", adapter.getCreateat(position));
                itnent.putExtra("is_reply", adapter.getIsreply(position));
                itnent.putExtra("id", adapter.getId(position));
                startActivity(itnent);
        }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        new Thread(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getReplyData(page, limit);
            }
        }).start();


    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "service_backimage")) {
            //返回按钮
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "contacservice_toservice")) {

            // The button leads to the FAQ chat screen rather than to a submission form.
            AntistopActivity.open((Activity) mContext);

        }
    }


    /**
     * Accumulates all pages loaded since the last reset; each response's adapter is built on this
     * list.
     */
    private List<ReplyBean.DataBeanX.DataBean> data = new ArrayList<>();

    /**
     * Parameters shadow the fields, so advancing the next page must go through
     * ContactServiceActivity.this.page.
     */
    private void getReplyData(int page, int limit) {
        Map<String, String> urlDataParams = UrlUtil.getUrlDataParams();
        urlDataParams.put("token", token);
        urlDataParams.put("page", "" + page);
        urlDataParams.put("limit", "" + limit);
        UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_REPLY, urlDataParams, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "请求  onResponseData: response     ->   " + response);
                try {
                    JSONObject json = new JSONObject(response);

                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    if (code == 1) {
                        ReplyBean replyBean = new Gson().fromJson(response, ReplyBean.class);
                        List<ReplyBean.DataBeanX.DataBean> pageItems = replyBean.getData().getData();
                        if (page == 1) {
                            data.clear();
                        }
                        // A non-empty page 1, or the page asked for next, is appended and the page
                        // after it is next; for example, 10 items on page 1 make the next pull-up
                        // ask for page 2, and a second answer to the same page 2 is not appended.
                        if (pageItems != null && pageItems.size() > 0 && (page == 1 || page == ContactServiceActivity.this.page)) {
                            data.addAll(pageItems);
                            ContactServiceActivity.this.page = page + 1;
                            nodata_text.setVisibility(View.GONE);
                        } else {
                            // The no-data text appears only when nothing has been loaded at all;
                            // an empty later page leaves the existing items shown.
                            if (data == null || data.size() == 0) {

                                nodata_text.setVisibility(View.VISIBLE);
                            }
                        }

                        // total is updated for both empty and non-empty pages and is read by the
                        // pull-up check.
                        total = replyBean.getData().getTotal();
                        // A new adapter over the whole accumulated list replaces the old one on
                        // every successful response.
                        adapter = new ContacServiceAdapter(mContext, data);
                        contacservice_listview.setAdapter(adapter);
                    } else {
                        // The server's msg is shown for any code other than 1, and data stays
                        // unchanged.
                        ToastUtil.showInfo(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the screen for a result with request code 1009, shared with AntistopActivity.open.
     */
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ContactServiceActivity.class), 1009);
    }
}
