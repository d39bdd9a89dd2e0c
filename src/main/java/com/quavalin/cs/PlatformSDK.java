/*
 * Connects the game container to a child account and payment SDK. The constructor starts the SDK,
 * and game requests arrive as JSON strings that are parsed and passed on to baseChildApi. Results
 * go back to the game through mSdkEventListener with numeric codes: 0 carries user data after
 * login, 3 follows a logout, and 4 follows an account switch from the floating view. The isLogin
 * flag is set by the login callbacks and cleared by a logout, and sdkPay checks it first. Adjust
 * events are tracked at construction, after login when loginType is 0, on first payment and on
 * revenue reports.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.landenia.sdk.BaseChildApi;
import com.common.lib.AdConfig;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.utils.FastJson;


import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends BasePlatformSDK {

    /**
     * Created in _sdkInit, so every other method relies on the constructor having run first.
     */
    private BaseChildApi baseChildApi;
    private static final String TAG = "PlatformSDK";

    private TextView tvDesc;   //界面信息输出

    /**
     * Filled from the login data and sent as userName in the code 0 payload.
     */
    private String username;
    private int age;
    /**
     * The listener may stay null; every sender checks it first, so events raised before
     * registration are dropped rather than queued.
     */
    public void setSdkCompletionListener(OnSdkEventrListener l) {
        this.mSdkEventListener = l;
    }

    /**
     * super must run first because _sdkInit uses mContext, and the Adjust event is tracked once
     * for each instance built.
     */
    public PlatformSDK(Activity context, EgretNativeAndroid egretAndroid) {
        super(context, egretAndroid);
        channelName = "9377_tw";
        _sdkInit();
        trackAdjustEvent(AdConfig.APP_LAUNCH);
    }

    @Override
    protected void _sdkInit() {
        // switchCallback is already set here, because field initializers run right after the super
        // call, before the constructor body calls _sdkInit.
        baseChildApi = new BaseChildApi(mContext);
        baseChildApi.setOnFloatAccountChangeListener(switchCallback);
        // Both init callbacks only log, so no state records whether activation succeeded, and
        // login is not held back waiting for it.
        baseChildApi.active(new ActiveListener() {
            @Override
            public void initSuccess(int code) {
                Log.e(TAG, "initSuccess: 初始化成功  --- > ");
            }

            public void initError() {
                Log.e(TAG, "initSuccess: 初始化失敗  --- > ");
            }
        }, mContext);

    }
    //切換帳號的回調
    private FloatAccountChangeListner switchCallback = new FloatAccountChangeListner() {
        // An account switch logs the current session out, hides the float and gift UI, and sends
        // code 4. It then starts a new login check, so the new account reaches the game as code 0.
        @Override
        public void onsuccess() {
            Log.e(TAG, "switchCallback: 切换成功  --- > ");
            baseChildApi.logout(new LogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    Log.e(TAG, "onLogoutSuccess: 登出成功  --- > ");
                    isLogin = false;
                    baseChildApi.hideFloatView(mContext);
                    baseChildApi.hideGigtBag(mContext);
                    if (mSdkEventListener != null) {
                        Log.e(TAG, "mSdkEventListener: 退出到登录界面  --- > ");
                        mSdkEventListener.onSdkEvent(4, null);
                    }

                    // Reusing mApploginListener sends the new account's login through the same
                    // path as a normal sdkLogin.
                    baseChildApi.checkIsLogin(mContext,mApploginListener);
                }

                @Override
                public void onLogoutFailed(String msg) {
                    // On a failed logout the old session stays and only a toast is shown; no code
                    // 4 is sent.
                    Log.e(TAG, "onLogoutSuccess: 登出失败  --- > ");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onfailed() {
            Log.e(TAG, "switchCallback: 切换失败  --- > ");
        }
    };
    private AppLoginListener mApploginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String loginData,int loginType,int ball_switch) {
            Log.e("", "onLoginSuccess: ball_switch    --- >" + ball_switch );
            isLogin = true;
            if (1 == ball_switch) {
                baseChildApi.showFloatView(mContext);
            } else {
                baseChildApi.hideFloatView(mContext);
            }
            baseChildApi.showGigtBag(mContext);
            if (0==loginType){
                trackAdjustEvent(AdConfig.COMPLETE_REGISTRATION);
            }
            // loginData is parsed into UserInfo; name, token and id are read from its data block.
            UserInfo userinfo = FastJson.pareseObject(loginData,UserInfo.class);
            UserInfo.DataBean data = userinfo.getData();
            username = data.getName();
            // Example payload:
            // {"isOk":true,"channelName":"9377_tw","token":…,"userName":…,"uid":…}. If a put
            // throws, the catch drops the event and the game gets nothing.
            if (mSdkEventListener != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("isOk", true);
                    object.put("channelName", channelName);
                    object.put("token", data.getToken());
                    object.put("userName", username);
                    object.put("uid", data.getId());
                    mSdkEventListener.onSdkEvent(0, object);
                } catch (JSONException je) {
                }
            }
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            // Failure and cancel only clear isLogin; the game receives no event for either.
            isLogin = false;
            Log.e("登陆失败--->", errorMsg);
        }

        @Override
        public void onLogincancel() {
            isLogin = false;
            Log.e("", "onLogincancel:--->   取消登录");
        }
    };
    
    @Override
    public void sdkLogin() {
        // The result arrives asynchronously in mApploginListener.
        baseChildApi.checkIsLogin(mContext,mApploginListener);
    }

    @Override
    public void sdkPay(String data) {
        // Before any successful login this shows a toast and returns without calling the SDK.
        if (!isLogin){
            Toast.makeText(mContext,"请先登录",Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // All six keys are required, and a missing one makes getString throw, so the catch
            // reports a failed payment. zoneName is read but not sent on.
            JSONObject object = new JSONObject(data);
            String roleId = object.getString("roleId");
            String goodsCode = object.getString("productId");
                    String roleName = object.getString("roleName");
                    String sid =object.getString("zoneId");
                    String zoneName = object.getString("zoneName");
                    String extension = object.getString("extraData");
            // Example:
            // {"roleId":"r1","productId":"p1","roleName":"n","zoneId":"5","zoneName":"z","extraData":"x"}
            // gives role_id r1, cpsid 5 and extension x, with p1 passed as the goods code.
            CosumerData consumerData = new CosumerData();
            consumerData.setRole_id(roleId);
            consumerData.setRole_name(roleName);
            consumerData.setCpsid(sid);
            consumerData.setExtension(extension);
            baseChildApi.sdkPay(mContext,goodsCode,consumerData,payListener);
        } catch (JSONException e) {
            payListener.payerror();
        }
    }
    /**
     * Payment results show only as toasts and are never sent to the game. First payment also
     * tracks an Adjust event.
     */
    PayListener payListener = new PayListener() {
        @Override
        public void paysuccess() {
            Log.e(TAG, "paysuccess: 支付成功");
            Toast.makeText(mContext,"支付校驗成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void payerror() {
            Log.e(TAG, "payfail: 支付失败");
            Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void firstPaySuccess() {
            Log.e(TAG, "firstPaySuccess: 首次支付成功");
            Toast.makeText(mContext,"首次支付成功",Toast.LENGTH_SHORT).show();
            //Adjust 成功首充
            trackAdjustEvent(AdConfig.PAYING_USERS);
        }
    };

    @Override
    public void sdkLogout() {
        // Unlike the account-switch path, this sends code 3 and does not start a new login check.
        baseChildApi.logout(new LogoutListener() {
            public void onLogoutSuccess() {
                isLogin = false;
                baseChildApi.hideFloatView(mContext);
                baseChildApi.hideGigtBag(mContext);
                if (mSdkEventListener != null) {
                    mSdkEventListener.onSdkEvent(3, null);
                }
            }

            public void onLogoutFailed(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Code 1010 shows success. Code 1011 shows the error_message_google_pay extra when present, or
     * a default text otherwise. Other codes are ignored.
     */
    private void onPayResult(int resultCode, Intent resultData) {
        if(resultCode == 1010){
            Toast.makeText(mContext,"支付校驗成功",Toast.LENGTH_SHORT).show();
        }else if(resultCode == 1011){   //谷歌支付 支付失败 返回的错误信息
            String error_msg = "支付校驗失敗";
            if(resultData!=null&&resultData.hasExtra("error_message_google_pay")){

                error_msg = resultData.getStringExtra("error_message_google_pay");
            }
            Toast.makeText(mContext,error_msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        Log.e("onActivityResult", "onActivityResult---MainActivityrequestCode==" + requestCode);
        super.onActivityResult(requestCode, resultCode, resultData);
        // The base class handles every result first; only request 1009 is then read as a payment
        // result.
        if(requestCode == 1009) {
            onPayResult(resultCode, resultData);
        }

    }

    @Override
    protected void onDestroy() {
        //销毁
        baseChildApi.destroySDK();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Closing is left to the SDK's exit call; this method does not finish the activity itself.
        baseChildApi.exit(mContext);
    }

    @Override
    public void subUserInfo(String data) {
        // roleName, roleId, gameLv (an int), zoneId, zoneName and action are all required, and any
        // missing key aborts the report. gameLv is sent as text, so 12 becomes "12".
        try {
            JSONObject object = new JSONObject(data);
            String roleName = object.getString("roleName");
            String roleId = object.getString("roleId");
            int gameLv = object.getInt("gameLv");
            String zoneId = object.getString("zoneId");
            String zoneName = object.getString("zoneName");

            int action = object.getInt("action");
            switch (action) {

                // Entering a zone hides the gift bag and reports the role to the zone through
                // servicelogin.
                case 0://进入游戏

                    ServiceInfo sinfo = new ServiceInfo();
                    sinfo.setSid(zoneId);
                    sinfo.setRole_name(roleName);
                    sinfo.setRole_level(gameLv + "");
                    sinfo.setRole_id(roleId);
                    baseChildApi.hideGigtBag(mContext);
                    Log.e(TAG, "subUserInfo: 登录区服  --- > " + zoneId);
                    baseChildApi.servicelogin(mContext,sinfo,new ServiceLoginListener() {
                        @Override
                        public void serviceloginsucces() {
                            Log.e(TAG, "serviceloginsucces: 区服登录数据上报 成功  ");

                        }

                        @Override
                        public void serviceloginerror() {
                        }
                    });


                    break;
                // A level change sends the same role fields through submitRoleInfo; any other
                // action is ignored.
                case 1://升级
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setSid(zoneId);
                    roleInfo.setRole_name(roleName);
                    roleInfo.setRole_level(gameLv + "");
                    roleInfo.setRole_id(roleId);
                    Log.e(TAG, "subUserInfo: 等级变化  --- > " + roleName);
                    baseChildApi.submitRoleInfo(mContext,roleInfo,new SubmitRoleinfoListener() {
                        @Override
                        public void submitRoleinfoSuccess() {

                        }

                        @Override
                        public void submitRoleinfoerror() {

                        }
                    });


                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void adjustEvent(String data) {
        // Only action 3 is tracked, as revenue in USD: {"action":3,"value":4.99} records 4.99 USD.
        // A missing value drops the event.
        try {
            JSONObject object = new JSONObject(data);
            int action = object.getInt("action");
            if (action==3){
                Double value = object.getDouble("value");
                AdjustEvent event = new AdjustEvent(AdConfig.IN_APP_PURCHASE);
                event.setRevenue(value, "USD");
                Adjust.trackEvent(event);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Sends an Adjust event that carries nothing but the given token.
     */
    private void trackAdjustEvent(String code) {
        AdjustEvent event = new AdjustEvent(code);
        Adjust.trackEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Confirming calls mContext.finish directly, which skips this class's finish and its SDK
        // exit call. Cancelling just closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("确认退出游戏？")

                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mContext.finish();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }
}
