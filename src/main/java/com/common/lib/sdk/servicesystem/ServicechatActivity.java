/*
 * Shows one support ticket and its conversation, and lets the user add text or image replies.
 * findViewById builds the list adapter over msgList and at once calls getworkdetails, which posts
 * the ticket id and stored token, fills the header views and turns each server reply into a
 * MessaesBean. Sending text goes through getQuestionappend; picking an image runs through
 * openPhoto, onActivityResult, the upload listener and then getQuestionurl. Both append paths add
 * the new entry to msgList locally instead of reloading the ticket, and tapping an attachment
 * entry with a jpg, png or jpeg address opens PhotodetailActivity.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.adapter.ServiceChatAdapter;
import com.common.lib.entity.MessaesBean;
import com.common.lib.entity.WorkorderdetailsBean;
import com.common.lib.listener.UpLoadImageListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.network.UploadingBiz;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.ImageUtils;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.TimeUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.common.lib.widget.LoadView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 工单详情/回复界面
 */

public class ServicechatActivity extends BaseActivity {
    private static final String TAG = "ServicechatActivity";
    private Context mContext = this;
    private RelativeLayout back;
    private EditText service_chat_ed;
    private ListView service_chat_listview;
    private ServiceChatAdapter serviceChatAdapter;
    private ImageView service_send;
    /**
     * Backing list shared with serviceChatAdapter; every change is followed by
     * notifyDataSetChanged, and positions in the item click handler index straight into it.
     */
    private List<MessaesBean> msgList = new ArrayList<>();
    private boolean flag = false;
    TextView problemdescription_text;
    TextView submissiontime_text;
    TextView prepaid_phone_problem;
    TextView state_text;
    private String token;
    /**
     * Ticket id from the "id" extra, 0 when the extra is absent; it is sent as id when loading and
     * as ask_question_id when appending.
     */
    private Integer id;
    private String content;
    /**
     * Replaced wholesale by the Gson-parsed reply list in getworkdetails; the initial empty list
     * only matters before that response arrives.
     */
    private List<WorkorderdetailsBean.DataBean.ReplyBean> replyList = new ArrayList<>();
    private Integer is_reply;
    private String problemType;
    private TextView problem_type_text;
    private String descript;
    private String title;
    private String create_at;
    private ImageView service_cloud_image;

    @Override
    protected void getExtraParams() {
        // Read from shared preferences once per start; every request in this class sends this
        // value as token.
        token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        L.e(TAG, "getExtraParams: create_at " + create_at);
    }

    @Override
    protected void findViewById() {
        problemdescription_text = (TextView) findViewById("problemdescription_text");
        submissiontime_text = (TextView) findViewById("submissiontime_text");
        prepaid_phone_problem = (TextView) findViewById("prepaid_phone_problem");
        state_text = (TextView) findViewById("state_text");
        back = (RelativeLayout) findViewById("service_backimage");
        back.setOnClickListener(this);
        service_chat_ed = (EditText) findViewById("service_chat_ed");
        service_send = (ImageView) findViewById("service_send");
        service_send.setOnClickListener(this);
        // The adapter holds this same msgList instance, so later add calls show up after
        // notifyDataSetChanged without building a new adapter.
        serviceChatAdapter = new ServiceChatAdapter(mContext, msgList);
        service_chat_listview = (ListView) findViewById("service_chat_listview");

        service_chat_listview.setAdapter(serviceChatAdapter);
        problem_type_text = (TextView) findViewById("problem_type_text");
        service_cloud_image = (ImageView) findViewById("service_cloud_image");
        service_cloud_image.setOnClickListener(this);

        // Needs token and id from getExtraParams and all header views found above, because the
        // response handler writes into them.
        getworkdetails();

        service_chat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly to msgList because no header views are added to this
                // list view here.
                MessaesBean messaesBean = msgList.get(position);
                // Attachment entries carry the check_the_attachment text as content and the file
                // path as url; only addresses ending in jpg, png or jpeg open the photo screen, so
                // a path ending in .png opens it and one ending in .pdf does nothing.
                if (mContext.getString(R.string.check_the_attachment).equals(messaesBean.getContent()) || !TextUtils.isEmpty(messaesBean.getUrl())) {
                    if (messaesBean.getUrl().endsWith("jpg") || messaesBean.getUrl().endsWith("png") || messaesBean.getUrl().endsWith("jpeg")) {
                        Intent intent = new Intent(mContext, PhotodetailActivity.class);
                        intent.putExtra("url", messaesBean.getUrl());
                        startActivity(intent);
                    }
                }

            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_servicechat");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Read on every click, although only the send branch uses it.
        content = service_chat_ed.getText().toString();
        if (v.getId() == ResourceUtil.getId(mContext, "service_backimage")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "service_send")) {
            // TextUtils.isEmpty treats whitespace-only text as non-empty, so such text is sent.
            if (!TextUtils.isEmpty(content)) {
                // 发送数据
                getQuestionappend(content);

            } else {
                Toast.makeText(mContext, R.string.The_input_cannot_be_null, Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == ResourceUtil.getId(mContext, "service_cloud_image")) {
            // 调起图库
            openPhoto();
        }
    }

    private void openPhoto(){
        // Pick intent limited to images in external media storage; request code 0 is what
        // onActivityResult matches on.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result intent are checked; the chosen Uri is turned
        // into a file path, and nothing is uploaded when that path comes back empty.
        if (requestCode == 0 && data != null) {
            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                // The loading view is stopped by the upload listener, either on a response or in
                // upLoaderror.
                LoadView.showLoading(this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, 0);
            }
        }
    }

    /**
     * Handles the upload response: the uploaded file's address is read from data.url and posted to
     * the ticket through getQuestionurl, so the attachment only appears in the chat after that
     * second request succeeds. Any other code shows the server's msg.
     */
    UpLoadImageListener upLoadImageListener = new UpLoadImageListener() {
        @Override
        public void upLoadsuccess(String result, int index) {
            LoadView.stopLoading();
            try {
                JSONObject object = new JSONObject(result);
                if (object.optInt("code") == 1) {
                    JSONObject data = object.optJSONObject("data");
                    String url = data.optString("url");
                    // 图片路径上传
                    getQuestionurl(url);
                } else {
                    ToastUtil.showInfo(mContext, object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showNetwork(mContext);
            }
        }

        @Override
        public void upLoaderror() {
            LoadView.stopLoading();
        }
    };

    //获取工单详情数据

    private void getworkdetails() {
        // Common request parameters from UrlUtil, extended with the token and the ticket id.
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("id", id + "");
        UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_REPLYCONTENT, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int status, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求", "getworkdetails: response  ---> " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // Code 1 is the only success value; any other code shows the server's msg text
                    // as a toast.
                    if (code == 1) {
                        JSONObject data = object.optJSONObject("data");
                        // 解析问题数据
                        JSONObject question = data.optJSONObject("question");
                        title = question.optString("title");
                        create_at = question.optString("create_at");
                        descript = question.optString("content");
                        is_reply = question.optInt("is_reply");
                        problemType = question.optString("question_type");
                        problem_type_text.setText(problemType);
                        problemdescription_text.setText(title);
                        submissiontime_text.setText(create_at);
                        prepaid_phone_problem.setText(descript);
                        //0 待回复 1新提问 2已经回复 3问题已经解决
                        switch (is_reply) {
                            case 0:
                                state_text.setText(R.string.Wait_for_the_reply);
                                break;
                            case 1:
                                state_text.setText(R.string.New_question);
                                break;
                            case 2:
                                state_text.setText(R.string.Replied);
                                break;
                            case 3:
                                state_text.setText(R.string.Resolved);
                                break;
                        }
                        // 解析回复列表
                        JSONArray reply = data.optJSONArray("reply");
                        if (reply != null && reply.length() > 0) {
                            //获取json数据  解析到实体类中
                            Gson gson = new Gson();
                            // The whole response is parsed a second time with Gson to get typed
                            // ReplyBean objects; the org.json array above only checks that replies
                            // exist.
                            WorkorderdetailsBean workorderdetailsBean = gson.fromJson(response, WorkorderdetailsBean.class);
                            replyList = workorderdetailsBean.getData().getReply();
                            if (replyList != null && replyList.size() > 0) {
                                for (int i = 0; i < replyList.size(); i++) {
                                    WorkorderdetailsBean.DataBean.ReplyBean replyBean = replyList.get(i);
                                    // Each reply becomes one entry: side 1 for is_waiter 0 and
                                    // side 0 otherwise, and any reply with a file path shows the
                                    // attachment text instead of its content so it can be tapped
                                    // open.
                                    if (replyBean.getIs_waiter() == 0) {//0 用户提问 其他 后台回复
                                        // 用户的提问
                                        if (!TextUtils.isEmpty(replyBean.getUpload_file_path())) {
                                            MessaesBean messaesBean = new MessaesBean(mContext.getString(R.string.check_the_attachment), 1, replyBean.getUpload_file_path(), replyBean.getCreate_at());
                                            msgList.add(messaesBean);
                                        } else {
                                            MessaesBean messaesBean = new MessaesBean(replyBean.getContent(), 1, replyBean.getUpload_file_path(), replyBean.getCreate_at());
                                            msgList.add(messaesBean);
                                        }

                                    } else {
                                        // 后台的回复
                                        if (!TextUtils.isEmpty(replyBean.getUpload_file_path())) {
                                            MessaesBean messaesBean = new MessaesBean(mContext.getString(R.string.check_the_attachment), 0, replyBean.getUpload_file_path(), replyBean.getCreate_at());
                                            msgList.add(messaesBean);
                                        } else {
                                            // Staff replies without a file store an empty url,
                                            // while user replies keep whatever getUpload_file_path
                                            // returned.
                                            MessaesBean messaesBean = new MessaesBean(replyBean.getContent(), 0, "", replyBean.getCreate_at());
                                            msgList.add(messaesBean);
                                        }

                                    }
                                }
                                // Runs only when at least one reply was parsed; a ticket with no
                                // replies leaves the list empty and the edit box untouched.
                                serviceChatAdapter.notifyDataSetChanged();
                                // 刷新数据到底部
                                service_chat_listview.setSelection(msgList.size());
                                service_chat_ed.setText("");
                            }
                        }
                    } else {
                        ToastUtil.showInfo(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNetwork(mContext);
                }


            }
        });
    }


    // ----------------------------工单上传-----------------------------------------------------------


    private void getQuestionappend(final String question) {
        // Appends one text message to the ticket given by ask_question_id; the final parameter is
        // captured by the callback, so the added entry shows exactly the text that was sent.
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("ask_question_id", id + "");
        params.put("content", question);
        UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_APPEND, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int status, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求", "getworkdetails: response  ---> " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        // The response is not read for the message itself; the entry is built
                        // locally with the device time from TimeUtil.getTime, side 1 and no url.
                        String time = TimeUtil.getTime();
                        MessaesBean messaesBean = new MessaesBean(question, 1, "", time);
                        msgList.add(messaesBean);
                        serviceChatAdapter.notifyDataSetChanged();
                        service_chat_listview.setSelection(msgList.size());
                        // The input is cleared only after the server accepts the message, so a
                        // failed send keeps the typed text.
                        service_chat_ed.setText("");
                    } else {
                        ToastUtil.showInfo(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Same append request as getQuestionappend, but it sends upload_file_path instead of content,
     * so the server records an attachment rather than text.
     */
    private void getQuestionurl(final String upload_file_path) {
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("ask_question_id", id + "");
        params.put("upload_file_path", upload_file_path);
        UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_APPEND, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int status, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "getworkdetails: response  ---> " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        String time = TimeUtil.getTime();
                        // Built like the attachment entries from getworkdetails, so the item click
                        // handler can open it when the path ends in an image extension.
                        MessaesBean messaesBean = new MessaesBean(mContext.getString(R.string.check_the_attachment), 1, upload_file_path, time);
                        msgList.add(messaesBean);
                        serviceChatAdapter.notifyDataSetChanged();
                        service_chat_listview.setSelection(msgList.size());
                        // Clearing the edit box here also drops any text typed while the image was
                        // uploading.
                        service_chat_ed.setText("");
                    } else {
                        ToastUtil.showInfo(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
