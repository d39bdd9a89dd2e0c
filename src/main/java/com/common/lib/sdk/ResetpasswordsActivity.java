/*
 * Resets an account password with an emailed verification code. processLogic reads the email and
 * account name from the Intent and shows the email. Confirming validates the code and both
 * password fields, then posts the reset with verify_type "2". On success it saves the new password
 * in shared preferences under a key chosen by the saved login_type, then closes; otherwise it
 * shows the server's message.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 重置密码
* */
public class ResetpasswordsActivity  extends BaseActivity{
    private static final String TAG="ResetpasswordsActivity";
    private Context mContext = this;
    private String email;
    private View confirmbtn;
    private TextView text_email;
    private ImageView goback;
    private RelativeLayout gobackrl;
    private EditText ed_code,ed_newpsw,ed_confirmpsw;
    private String vcode,newpsw,confirmpsw,getspusername;
    private String name;
    /**
     * Read at confirm time and used later in the response callback to pick the preference key.
     */
    private String login_type;
    private String login_channel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_resetpassword");
    }

    @Override
    protected void findViewById() {
        ed_code = (EditText) findViewById("resetpsw_verification_code");
        ed_newpsw=(EditText)findViewById("ed_resetnedpsw");
        ed_confirmpsw=(EditText)findViewById("ed_confirmpsw");
        confirmbtn=findViewById("confirm_button");
        text_email=(TextView) findViewById("resetpsw_emali_tv");
        goback=(ImageView) findViewById("resetpsw_emali_back");
        gobackrl=(RelativeLayout) findViewById("resetpsw_emali_back_rl");
    }

    @Override
    protected void setListener() {
        confirmbtn.setOnClickListener(this);
        goback.setOnClickListener(this);
        gobackrl.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The extras are read here rather than in getExtraParams; name is sent as the account name
        // in the reset request.
        email=getIntent().getStringExtra("email");
        name=getIntent().getStringExtra("name");
        text_email.setText(email);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    public void onClick(View v) {
        // The back icon and the row around it both just close the screen.
        if(v.getId()==ResourceUtil.getId(mContext, "confirm_button")){
            //确认更改按钮
            confirmResetpsw();
        }else if(v.getId()==ResourceUtil.getId(mContext, "resetpsw_emali_back")){
            //关闭
           finish();
        }
        else if(v.getId()==ResourceUtil.getId(mContext, "resetpsw_emali_back_rl")){
            //关闭
            finish();
        }
    }

    /*
     * 确认重置密码
     * name    用户名
     * pwd_new  新密码
     * pwd_new2  重复密码
     * verify_type  验证类型
     * verify_value  验证值
     */
    private void confirmResetpsw() {
        // Inputs are trimmed, so whitespace-only entries count as empty.
        vcode = ed_code.getText().toString().trim();
        newpsw= ed_newpsw.getText().toString().trim();
        confirmpsw= ed_confirmpsw.getText().toString().trim();
        login_type=(String) SharedPreferenceUtil.getPreference(this, "login_type", "");
        // Checks run in order and only the first failing field shows a toast; the two passwords
        // are not compared here but are both sent, as pwd_new and pwd_new2.
        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(mContext, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(newpsw)) {
            Toast.makeText(mContext, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(confirmpsw)){
            Toast.makeText(mContext, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
        }else {
            // Built as a plain HashMap, so unlike the other requests it carries no UrlUtil base
            // parameters and no token.
            Map<String, String> params = new HashMap<>();
            params.put("name",name);
            params.put("pwd_new",newpsw);
            params.put("pwd_new2",confirmpsw);
            // Verification type "2" is sent together with the entered code as its value.
            params.put("verify_type","2");
            params.put("verify_value",vcode);
            UrlHttpUtil.post(Constant.DATA_SDK_USER_RESETPWD, params, new CallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int errorType, String errorMsg) {
                    L.e("请求结果", errorMsg);
                    ToastUtil.showNetwork(mContext);
                }

                @Override
                public void onResponseData(String result) {
                    try {
                        JSONObject response = new JSONObject(result);
                        int code = response.optInt("code");
                        String msg = response.optString("msg");
                        // On code 1, login_type "4" stores the new password under "psw_fast" and
                        // any other type under "psd"; a failure code shows the server's msg and
                        // keeps the screen open.
                        if (code == 1) {
                            if("4".equals(login_type)){
                                SharedPreferenceUtil.savePreference(mContext, "psw_fast", newpsw);
                            }else{
                                SharedPreferenceUtil.savePreference(mContext, "psd", newpsw);
                            }
                            finish();
                        } else {
                            ToastUtil.showInfo(mContext,msg);
                        }
                    } catch (JSONException e) {
                        // A reply that isn't valid JSON gets the same network toast as a failed
                        // request.
                        e.printStackTrace();
                        ToastUtil.showNetwork(mContext);
                    }
                }
            });
        }
    }
}
