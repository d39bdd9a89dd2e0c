/*
 * Starts password recovery by email. The user enters an account name and an email address, and
 * tapping the confirm view posts both to the server. On success the user moves on to
 * ResetpasswordsActivity, which receives the same values. Views are looked up by resource name in
 * findViewById and get this activity as their listener in setListener. onClick then routes taps by
 * comparing ids resolved by name. A loading indicator covers the request.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.widget.LoadView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面（密码找回邮箱）
 *
 */
public class SdkFindPasswordActivity extends BaseActivity {

    private static final String TAG = "SdkFindPasswordActivity";
    private EditText findpsw_email;
    private EditText findpsw_username;
    private View findpsw_notarize;
    private String email;
    private String username;
    private ImageView goback;
    private RelativeLayout goback_rl;

    private Context mContext = this;



    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_findpassword");
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        // findViewById(String) looks ids up by name, so each one must exist in
        // activity_sdk_findpassword.
        findpsw_email = (EditText)findViewById("findpsw_et_mailbox");
        findpsw_username = (EditText)findViewById("findpsw_et_username");
        findpsw_notarize = findViewById("sdk_findpsw_notarize");
        goback = (ImageView)findViewById("finspsw_back");
        goback_rl = (RelativeLayout)findViewById("finspsw_back_rl");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // This activity handles all three clicks, and onClick tells them apart by id.
        findpsw_notarize.setOnClickListener(this);
        goback.setOnClickListener(this);
        goback_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click. The back icon and its surrounding layout both
        // just finish.
        if (v.getId() == ResourceUtil.getId(this,"sdk_findpsw_notarize")){
            setFindpswnotarize();
        }else if (v.getId() == ResourceUtil.getId(mContext,"finspsw_back")){
            finish();
        }else if (v.getId() == ResourceUtil.getId(mContext, "finspsw_back_rl")){
            finish();
        }
    }

    private void setFindpswnotarize() {
        // Input is trimmed, so a field holding only spaces counts as empty.
        username = findpsw_username.getText().toString().trim();
        email = findpsw_email.getText().toString().trim();

        // The account is checked before the email, so when both are empty only the account toast
        // appears. The email's format is not checked.
        if (TextUtils.isEmpty(username)){
            Toast.makeText(mContext,R.string.login_account_null,Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(email)){
            Toast.makeText(mContext,R.string.email_null,Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator appears only after both checks pass.
        LoadView.showLoading(mContext);

        // Sends only email and name, with no common parameters and no token.
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("email",email);
        hashMap.put("name",username);

        UrlHttpUtil.post(Constant.DATA_SDK_FINDPSWSENDEMAIL, hashMap, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String failureMsg) {
                L.e("请求结果", failureMsg);
                ToastUtil.showNetwork(mContext);
                LoadView.stopLoading();
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");


                    // On code 1, the same email and name go to ResetpasswordsActivity. Loading
                    // stops and this screen closes; a refusal keeps it open for another try.
                    if (code == 1){
                        Intent intent = new Intent(mContext, ResetpasswordsActivity.class);
                        intent.putExtra("email",email);
                        intent.putExtra("name",username);
                        startActivity(intent);
                        LoadView.stopLoading();
                        finish();
                    }else {
                        LoadView.stopLoading();
                        ToastUtil.showInfo(mContext,msg);
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is told like a network failure.
                    e.printStackTrace();
                    LoadView.stopLoading();
                    ToastUtil.showNetwork(mContext);
                }
            }
        });
    }
}
