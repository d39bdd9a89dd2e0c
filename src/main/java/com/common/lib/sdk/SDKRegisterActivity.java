/*
 * Registration: name, password and email make a new account on the server, which logs it in at
 * once. Stored like an account login and reported to the host with loginType 0 (a registration).
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.AppManager;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.HashMap;

public class SDKRegisterActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_psd;
    private EditText et_email;

    public static void Open(Activity activity) {
        activity.startActivity(new Intent(activity, SDKRegisterActivity.class));
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_register");
    }

    @Override
    protected void findViewById() {
        et_name = (EditText) findViewById("sdk_register_et_name");
        et_psd = (EditText) findViewById("sdk_register_et_psd");
        et_email = (EditText) findViewById("sdk_register_et_email");
    }

    @Override
    protected void setListener() {
        findViewById("sdk_register_btn").setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "sdk_register_btn")) {
            register();
        }
    }

    /**
     * Validates name, then password, then email, each trimmed, so a field of only spaces counts as
     * empty; only the first empty field gets a toast and nothing is posted until all three hold
     * text.
     */
    private void register() {
        final String name = et_name.getText().toString().trim();
        final String psd = et_psd.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.login_account_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psd)) {
            Toast.makeText(this, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.email_null, Toast.LENGTH_SHORT).show();
        } else {
            // The common request parameters from UrlUtil, with the three form fields added under
            // name, password and email.
            HashMap<String, String> params = UrlUtil.getUrlDataParams();
            params.put("name", name);
            params.put("password", psd);
            params.put("email", email);
            UrlHttpUtil.post(Constant.DATA_SDK_USER_REGISTER, params, new CallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int code, String msg) {
                    // A network failure only shows a toast; the form keeps what was typed, so the
                    // user can press the button again.
                    ToastUtil.showNetwork(mContext);
                }

                @Override
                public void onResponseData(String response) {
                    // loginType 0 marks a registration for the host; on a refusal loginDone has
                    // already shown the server's msg, and the screen stays open for another try.
                    if (SDKLoginActivity.loginDone(mContext, response, 0)) {
                        // Stores the new account and password with login_type "0", so the login
                        // screen fills them in next time.
                        SDKLoginActivity.saveAccount(mContext, name, psd);
                        // The login screen opened this one without finishing, so it is still open
                        // below; closing every instance of it here, along with this screen, means
                        // the user does not land back on a login form once logged in.
                        AppManager.getAppManager().finishActivity(SDKLoginActivity.class);
                        finish();
                    }
                }
            });
        }
    }
}
