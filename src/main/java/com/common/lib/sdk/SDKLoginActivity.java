/*
 * Account login: name and password go to the server; a login it grants is stored like the other
 * logins and handed to the host's AppLoginListener. Also the starter of registration and of the
 * "forgot password" screens. The last account and password are kept and filled in again.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.landenia.sdk.BaseChildApi;

import java.util.HashMap;

public class SDKLoginActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_psd;

    public static void Open(Activity activity) {
        activity.startActivity(new Intent(activity, SDKLoginActivity.class));
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_login");
    }

    @Override
    protected void findViewById() {
        et_name = (EditText) findViewById("sdk_login_et_name");
        et_psd = (EditText) findViewById("sdk_login_et_psd");
    }

    @Override
    protected void setListener() {
        findViewById("sdk_login_btn").setOnClickListener(this);
        findViewById("sdk_login_register").setOnClickListener(this);
        findViewById("sdk_login_forgot").setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        et_name.setText((String) SharedPreferenceUtil.getPreference(this, "account", ""));
        et_psd.setText((String) SharedPreferenceUtil.getPreference(this, "psd", ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "sdk_login_btn")) {
            login();
        } else if (v.getId() == ResourceUtil.getId(this, "sdk_login_register")) {
            SDKRegisterActivity.Open(this);
        } else if (v.getId() == ResourceUtil.getId(this, "sdk_login_forgot")) {
            startActivity(new Intent(this, SdkFindPasswordActivity.class));
        }
    }

    private void login() {
        final String name = et_name.getText().toString().trim();
        final String psd = et_psd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.login_account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            Toast.makeText(this, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("name", name);
        params.put("password", psd);
        UrlHttpUtil.post(Constant.DATA_SDK_USER_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                if (loginDone(mContext, response, 1)) {
                    saveAccount(mContext, name, psd);
                    finish();
                }
            }
        });
    }

    /** Back goes to the login choice screen, which closed itself when this one opened. */
    @Override
    public void onBackPressed() {
        SDKOtherLoginActivity.Open(this);
        finish();
    }

    /** The account and password of an account login or registration; ResetpasswordsActivity updates psd. */
    static void saveAccount(Activity activity, String name, String psd) {
        SharedPreferenceUtil.savePreference(activity, "account", name);
        SharedPreferenceUtil.savePreference(activity, "psd", psd);
        SharedPreferenceUtil.savePreference(activity, "login_type", "0");
    }

    /**
     * Stores a granted login like the other logins (DataStore, SP token, token_expire, key_login_res)
     * and tells the host; a refusal shows the server's msg and returns false.
     */
    static boolean loginDone(Activity activity, String response, int loginType) {
        UserInfo info = FastJson.pareseObject(response, UserInfo.class);
        if (info == null || info.getCode() != 1 || info.getData() == null) {
            ToastUtil.showInfo(activity, info != null ? info.getMsg() : activity.getString(R.string.account_login_failure));
            return false;
        }
        new BaseChildApi(activity).saveLoginResult(response);
        AppLoginListener listener = DataStore.getInstance().getAppLoginListener();
        if (listener != null) {
            listener.onLoginSuccess(response, loginType, DataStore.getInstance().getUrlData().getBall_switch());
        }
        return true;
    }
}
