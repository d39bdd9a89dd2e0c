/*
 * Email verification of the logged-in account: the server mails a code to the email given, and
 * the code entered is checked against it.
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
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEmailCodeActivity extends BaseActivity {

    private EditText et_email;
    private EditText et_code;

    public static void Open(Activity activity) {
        activity.startActivity(new Intent(activity, SendEmailCodeActivity.class));
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_send_email_code");
    }

    @Override
    protected void findViewById() {
        et_email = (EditText) findViewById("email_code_et_email");
        et_code = (EditText) findViewById("email_code_et_code");
    }

    @Override
    protected void setListener() {
        findViewById("email_code_send").setOnClickListener(this);
        findViewById("email_code_verify").setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Both buttons need the email, so it is checked first; pressing verify with a code but no
     * email shows the email toast, not the code toast.
     */
    @Override
    public void onClick(View v) {
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.email_null, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        // The token saved for the logged-in account, or an empty string when none is stored.
        params.put("token", (String) SharedPreferenceUtil.getPreference(this, "token", ""));
        params.put("email", email);
        if (v.getId() == ResourceUtil.getId(this, "email_code_send")) {
            post(Constant.DATA_SEND_EMAIL_VCODE, params, R.string.login_vcode_sent);
        } else if (v.getId() == ResourceUtil.getId(this, "email_code_verify")) {
            // The code field is read only for verification; sending a code needs the email alone.
            String code = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("code", code);
            post(Constant.DATA_SDK_CHECK_EMAIL_VCODE, params, R.string.login_email_verified);
        }
    }

    /** Shows done (and closes after a verification) on code 1, else the server's msg. */
    private void post(final String url, HashMap<String, String> params, final int done) {
        // Serves both actions: the send request and the verify request differ only in url, params
        // and the toast shown on success.
        UrlHttpUtil.post(url, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code reads as 0 through optInt, so it is handled like a refusal
                    // and shows the server's msg, which is empty if absent.
                    if (json.optInt("code") != 1) {
                        ToastUtil.showInfo(mContext, json.optString("msg"));
                        return;
                    }
                    Toast.makeText(mContext, done, Toast.LENGTH_SHORT).show();
                    // Only a verification closes the screen; after a send it stays open so the
                    // mailed code can be typed in and checked.
                    if (url.equals(Constant.DATA_SDK_CHECK_EMAIL_VCODE)) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A response that is not JSON only logs the trace: no toast appears and the
                    // screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }
}
