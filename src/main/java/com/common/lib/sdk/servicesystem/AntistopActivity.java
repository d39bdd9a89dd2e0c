/*
 * Hosts a customer-service FAQ screen built as a chat. It loads common questions into a list, and
 * a "see more" request swaps in a larger list. Typed text is debounced and sent as a title search.
 * Tapping an entry from any list adds its title to msgList, then asks UploadingBiz for the
 * details. When faqDetailsListener receives the answer, it appends that to the same chat list.
 * Both FAQ loads write into the shared list field, so position-based taps index whichever set
 * arrived last; the first load is dropped if the "see more" set arrived before it.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.adapter.AntistopAdapter;
import com.common.lib.adapter.SearchAdapter;
import com.common.lib.adapter.SeeMoreAdapter;
import com.common.lib.adapter.ServiceChatAdapter;
import com.common.lib.entity.FaqBean;
import com.common.lib.entity.MessaesBean;
import com.common.lib.listener.FaqDetailsListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.network.UploadingBiz;
import com.common.lib.popupwindow.SearchPopupwindow;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.ActivityUtils;
import com.common.lib.utils.L;
import com.common.lib.utils.LanguageUtils;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * FAQactivity
 */

public class AntistopActivity extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout workorder_righttop;
    private ListView antistop_listview;
    private EditText antistop_edittext;
    private TextView seemore_textview;
    private ListView evenmore_antistop_listview;
    private RelativeLayout evenmore_antistop_ll;
    private LinearLayout antistop_ll;
    /**
     * Shared by getFAQ and getMoreFAQ: each successful response replaces it, and sendFaq indexes
     * into it by list position.
     */
    private List<FaqBean.DataBeanX.DataBean> list;
    private SeeMoreAdapter seeMoreAdapter;
    private AntistopAdapter antistopAdapter;
    private ListView faq_listview;
    private TextView workorder_text;
    private RelativeLayout serviceinfo_bottom_rl;
    private RelativeLayout serach_rl;
    private ListView serach_listview;
    private RelativeLayout service_antistop_ll;
    /**
     * Latest full text of the search box, captured on every edit and read later by delayRun when
     * the debounce delay expires.
     */
    private String searchText;
    /**
     * Title of the most recently tapped FAQ, reused as the text of the chat entry added for it.
     */
    private String faqTitle;
    private static final String TAG = "AntistopActivity";
    /**
     * Result of the last title search, replaced on each successful search response and indexed by
     * the search list's click handler.
     */
    private List<FaqBean.DataBeanX.DataBean> searhcList;
    private SearchAdapter searchAdapter;
    private ServiceChatAdapter serviceChatAdapter;
    private Context mContext = this;
    private SearchPopupwindow searchPopupwindow;
    //输入搜索的延迟处理，同一个Handler才能移除上次发出的任务
    private Handler delayHandler = new Handler();

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void findViewById() {
        // Views are looked up by resource name rather than by generated id, and onClick compares
        // ids through ResourceUtil.getId for the same reason.
        workorder_text = (TextView) findViewById("workorder_text");
        back = (RelativeLayout) findViewById("service_backimage");
        workorder_righttop = (RelativeLayout) findViewById("workorder_righttop");
        antistop_listview = (ListView) findViewById("antistop_listview");
        antistop_edittext = (EditText) findViewById("antistop_edittext");

        workorder_righttop.setOnClickListener(this);
        workorder_text.setOnClickListener(this);
        back.setOnClickListener(this);

        seemore_textview = (TextView) findViewById("seemore_textview");
        evenmore_antistop_listview = (ListView) findViewById("evenmore_antistop_listview");
        evenmore_antistop_ll = (RelativeLayout) findViewById("evenmore_antistop_ll");
        antistop_ll = (LinearLayout) findViewById("antistop_ll");
        serviceinfo_bottom_rl = (RelativeLayout) findViewById("serviceinfo_bottom_rl");
        faq_listview = (ListView) findViewById("faq_listview");
        // msgList is already initialised by its field declaration, so the adapter and this
        // activity share one list, and appending to msgList plus notifyDataSetChanged is how new
        // chat entries appear.
        serviceChatAdapter = new ServiceChatAdapter(mContext, msgList);
        faq_listview.setAdapter(serviceChatAdapter);

        serach_rl = (RelativeLayout) findViewById("serach_rl");
        serach_listview = (ListView) findViewById("serach_listview");

        service_antistop_ll = (RelativeLayout) findViewById("service_antistop_ll");
        service_antistop_ll.setOnClickListener(this);

        // A View keeps only one click listener, so this replaces the activity set just above, and
        // onClick never receives clicks on this view.
        service_antistop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 隐藏");
            }
        });

        seemore_textview.setOnClickListener(this);
        // Only afterTextChanged does real work; the other two callbacks just log.
        antistop_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.e(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.e(TAG, "onTextChanged: ");
            }


            @Override
            public void afterTextChanged(Editable s) {
                L.e(TAG, "afterTextChanged: " + s.toString().trim());
                // Removing the pending runnable before reposting debounces input: typing "a" posts
                // a run for 500 ms later, and typing "b" 200 ms after that cancels it and posts a
                // new one, so a single search for "ab" fires 700 ms after the first key.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    delayHandler.removeCallbacks(delayRun);
                }

                // The untrimmed text is stored; delayRun only checks it for emptiness, so a string
                // of spaces still triggers a search.
                searchText = s.toString();

                //延迟500ms，如果不再输入字符，则执行该线程的运行方法
                delayHandler.postDelayed(delayRun, 500);

            }
        });
        // Both the initial list and the "see more" list resolve taps through sendFaq, which reads
        // the shared list field, so a tap maps to whichever FAQ set was loaded most recently.
        antistop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendFaq(position);
            }
        });

        evenmore_antistop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendFaq(position);


            }
        });

        serach_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An empty or missing search result makes taps here do nothing, and the result
                // panel stays open in that case.
                if (searhcList != null && searhcList.size() > 0) {

                    FaqBean.DataBeanX.DataBean item = searhcList.get(position);
                    if (item != null) {
                        faqTitle = item.getTitle();
                        // Flag 1 marks entries built from a chosen title, while the fetched answer
                        // is added with flag 0.
                        MessaesBean ms = new MessaesBean(faqTitle, 1, "", "");
                        msgList.add(ms);
                        serviceChatAdapter.notifyDataSetChanged();
                        // The answer arrives asynchronously through faqDetailsListener, which
                        // appends it after this title entry.
                        UploadingBiz.getFaqdetails(item.getId(), mContext, faqDetailsListener);
                    }

                    // The result panel is hidden after any tap on a non-empty result, even when
                    // the tapped item is null.
                    serach_rl.setVisibility(View.GONE);

                }
            }
        });

    }

    //搜索
    private void getcommonquestion(String keyword) {
        // Searches the same endpoint as the FAQ loads, adding a title keyword and, when a context
        // is available, a language.
        Map<String, String> urlDataParams = UrlUtil.getUrlDataParams();
        urlDataParams.put("title", keyword);
        L.e(TAG, " getcommonquestion:请求 -->  " + urlDataParams.toString());
        if (DataStore.getInstance().getContext() != null) {
            Log.e(TAG, "post:  当前语言  --- >" + LanguageUtils.getCurrentLanguage());
            String language;
            // A locally stored language takes priority; only when it is empty does the current
            // system language from LanguageUtils get sent.
            if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
                language = LanguageUtils.getCurrentLanguage();
            } else {
                language = Store.getLanguageLocal(DataStore.getInstance().getContext());
                L.e(TAG, "post:language " + language);
            }
            urlDataParams.put("language", language);
        }
        // Network failures show the network toast, as in getFAQ and getMoreFAQ.
        OkHttpUtils.get().url(Constant.DATA_SDK_QUESTION_COMMONQUESTION).params(urlDataParams).build()
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                L.e(TAG, "请求  onResponse: s  ---- > " + response);

                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    // Any code other than 1, or an answer for text no longer in the box, is dropped
                    // without feedback, and unparseable JSON only prints a stack trace.
                    if (code == 1 && keyword.equals(searchText)) {
                        FaqBean faqBean = new Gson().fromJson(response, FaqBean.class);
                        searhcList = faqBean.getData().getData();
                        // A non-empty result opens the search panel with a fresh adapter; an empty
                        // one hides it and shows a hint toast.
                        if (searhcList != null && searhcList.size() > 0) {
                            searchAdapter = new SearchAdapter(searhcList, mContext);
                            serach_rl.setVisibility(View.VISIBLE);
                            serach_listview.setAdapter(searchAdapter);
                        } else {
                            serach_rl.setVisibility(View.GONE);
                            Toast.makeText(mContext, R.string.search_hiht, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showNetwork(mContext);

            }
        });
    }

    /**
     * Runs on the main thread through delayHandler once typing pauses for 500 ms, and this
     * runnable is what afterTextChanged cancels and reposts.
     */
    private Runnable delayRun = new Runnable() {

        @Override

        public void run() {

            //在这里调用服务器的接口，获取数据
            if (!TextUtils.isEmpty(searchText)) {
                // A non-empty query goes to the server; clearing the box hides the result panel
                // instead of searching.
                getcommonquestion(searchText);
            } else {
                serach_rl.setVisibility(View.GONE);
            }
        }
    };


    //点击faq item之后  先关闭搜索框 然后显示出数据
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Reads searhcList by position only while a popup exists, dismissing it first.
            if (searchPopupwindow != null) {
                searchPopupwindow.dismiss();
                FaqBean.DataBeanX.DataBean item = searhcList.get(position);
                if (item != null) {
                    faqTitle = item.getTitle();
                    MessaesBean ms = new MessaesBean(faqTitle, 1, "", "");
                    msgList.add(ms);
                    serviceChatAdapter.notifyDataSetChanged();
                    UploadingBiz.getFaqdetails(item.getId(), mContext, faqDetailsListener);
                }
            }

        }
    };

    /**
     * Turns a tap on the initial or "see more" list into a question entry in the chat, then
     * requests its answer by id.
     */
    public void sendFaq(int position) {
        // Position is used directly against list, so it must come from a ListView whose adapter
        // was built on the current list contents.
        FaqBean.DataBeanX.DataBean item = list.get(position);

        if (item != null) {
            faqTitle = item.getTitle();
            MessaesBean ms = new MessaesBean(faqTitle, 1, "", "");
            msgList.add(ms);
            serviceChatAdapter.notifyDataSetChanged();
            UploadingBiz.getFaqdetails(item.getId(), mContext, faqDetailsListener);
        }
    }

    /**
     * Paging values sent only by getMoreFAQ; they never change, so each "see more" tap requests
     * the same first page of up to 100 items.
     */
    private int page = 1;
    private int limit = 100;
    /**
     * Chat history backing serviceChatAdapter, holding both tapped titles and fetched answers in
     * display order.
     */
    private List<MessaesBean> msgList = new ArrayList<>();
    /**
     * Completes the two-step exchange started by sendFaq and the search taps by appending the
     * answer text below the question.
     */
    FaqDetailsListener faqDetailsListener = new FaqDetailsListener() {
        @Override
        public void getDetailsSuccess(String s) {

            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.optInt("code");

                // Only code 1 adds an answer; other codes leave the question entry without a reply,
                // and a failed request shows the network toast.
                if (code == 1) {

                    JSONObject data = jsonObject.optJSONObject("data");
                    String desc = data.optString("desc");

                    // Flag 0 distinguishes the answer from the question entries, which use 1.
                    MessaesBean ms = new MessaesBean(desc, 0, "", "");
                    msgList.add(ms);
                    serviceChatAdapter.notifyDataSetChanged();

                    // Selecting the position just past the last index scrolls the chat toward its
                    // newest message.
                    faq_listview.setSelection(msgList.size());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getDetailsError() {
            ToastUtil.showNetwork(mContext);
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView("activity_antistop");
    }

    @Override
    protected void processLogic() {
        getFAQ();
    }


    @Override
    protected void setListener() {

    }


    @Override
    public void onClick(View view) {
        // Ids are resolved by name at click time, matching how views were looked up in
        // findViewById.
        if (view.getId() == ResourceUtil.getId(mContext, "workorder_text")) {
            //工单提交
            ProblemFeedbackActivity.open((Activity) mContext);
        } else if (view.getId() == ResourceUtil.getId(mContext, "service_backimage")) {
            //返回按钮
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "workorder_righttop")) {

            L.e("跳转人工客服 url " + DataStore.getInstance().getUserInfo().getKefu_url());
            // The service URL comes from the stored user info; when it is empty, a toast is shown
            // instead of opening the browser.
            if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getKefu_url())) {
                ActivityUtils.openBrowser((Activity) mContext, DataStore.getInstance().getUserInfo().getKefu_url());
            } else {
                Toast.makeText(mContext, R.string.servie_hint, Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "seemore_textview")) {
            //更多faq
            getMoreFAQ();
        }
    }


    /**
     * Starts this screen for a result with request code 1009, the same code
     * ContactServiceActivity.open uses.
     */
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AntistopActivity.class), 1009);
    }

    /**
     * Loads the larger FAQ page and, on success, hides the initial section and shows the "see
     * more" section in its place.
     */
    private void getMoreFAQ() {
        Map<String, String> urlDataParams = UrlUtil.getUrlDataParams();
        // Numbers are sent as strings because the parameter map is String to String.
        urlDataParams.put("page", "" + page);
        urlDataParams.put("limit", "" + limit);
        UrlHttpUtil.get(Constant.DATA_SDK_QUESTION_COMMONQUESTION, urlDataParams, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "请求onResponseData搜索: getMoreFAQ     ->   " + response);

                try {
                    JSONObject json = new JSONObject(response);

                    int code = json.optInt("code");
                    if (code == 1) {
                        antistop_ll.setVisibility(View.GONE);
                        evenmore_antistop_ll.setVisibility(View.VISIBLE);
                        FaqBean faqBean = new Gson().fromJson(response, FaqBean.class);
                        // Overwrites the shared list, so later sendFaq calls from either list
                        // index into this larger set.
                        list = faqBean.getData().getData();
                        seeMoreAdapter = new SeeMoreAdapter(mContext, list);
                        evenmore_antistop_listview.setAdapter(seeMoreAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //获取到faq
    private void getFAQ() {
        // Requests the default FAQ set with only the common URL parameters and no paging or title.
        HashMap<String, String> urlDataParams = UrlUtil.getUrlDataParams();
        UrlHttpUtil.get(Constant.DATA_SDK_QUESTION_COMMONQUESTION, urlDataParams, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "请求getFAQ: response     ->   " + response);
                try {
                    JSONObject json = new JSONObject(response);

                    int code = json.optInt("code");
                    // On any code other than 1 the list stays unset, and taps on the initial list
                    // have nothing to index.
                    if (code == 1 && list == null) {
                        FaqBean faqBean = new Gson().fromJson(response, FaqBean.class);
                        // Sets the shared list that sendFaq reads, unless a getMoreFAQ response
                        // came first or later replaces it.
                        list = faqBean.getData().getData();
                        antistopAdapter = new AntistopAdapter(mContext, list);
                        antistop_listview.setAdapter(antistopAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
