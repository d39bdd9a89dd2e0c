/*
 * Guest login by device: the server keeps one guest account per device_id and answers with its
 * login data and password. Stored like the other logins (login_type "4", the password under
 * psw_fast, which ResetpasswordsActivity updates), then the host is told and the screen closes.
 * A refusal goes back to the login choice screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKFastLoginActivity extends BaseActivity {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SDKFastLoginActivity.class));
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_fast_login");
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        UrlHttpUtil.post(Constant.DATA_SDK_FAST_LOGIN, UrlUtil.getUrlDataParams(), new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
                back();
            }

            @Override
            public void onResponseData(String response) {
                if (!SDKLoginActivity.loginDone(mContext, response, 1)) {
                    back();
                    return;
                }
                SharedPreferenceUtil.savePreference(mContext, "login_type", "4");
                try {
                    SharedPreferenceUtil.savePreference(mContext, "psw_fast", new JSONObject(response).getJSONObject("data").optString("password"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    private void back() {
        SDKOtherLoginActivity.Open(this);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
