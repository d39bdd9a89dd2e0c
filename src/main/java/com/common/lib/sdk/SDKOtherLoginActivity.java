/*
 * Shows a login screen offering Google, Facebook, Naver, fast and account login, and runs each
 * third-party flow from the button click to the SDK server sign-in. It reads the channel setting
 * and locale from DataStore before the views are bound, then uses the channel setting to pick
 * which buttons are visible. Each successful server sign-in goes through loginSuccessSaveEvent,
 * notifies the host app's AppLoginListener, sets an activity result carrying the server message,
 * and finishes once the loading view is dismissed. Google results come back through
 * onActivityResult, while Facebook and Naver results arrive through listener callbacks passed to
 * LoginApi.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.appsflyer.AppsFlyerLib;
import com.common.lib.AdConfig;
import com.common.lib.AdjustUtils;
import com.common.lib.AnalyticsUtils;
import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.listener.NaverLoginListener;
import com.common.lib.listener.NaverUserMessageListener;
import com.common.lib.popupwindow.SwitchLanguageDialog;
import com.common.lib.utils.AppManager;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.L;
import com.common.lib.utils.LanguageUtils;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadView;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.nhn.android.naverlogin.OAuthLogin;

import java.util.HashMap;
import java.util.Map;

public class SDKOtherLoginActivity extends BaseActivity {

    /**
     * Channel codes. They are compared against the server-provided show_login_channel and passed
     * as the last argument to the token sign-in calls.
     */
    public static final String GOOGLE_CHANEL = "1";
    public static final String FACEBOOK_CHANEL = "2";
    public static final String NAVER_CHANEL = "3";
    private static final String TAG = "SDKOtherLoginActivity";

    private View view_google_login;
    private View view_facebook_login;
    private View view_naver_login;
    private View view_account_login;
    private View view_fast_login;

    private AppCompatCheckBox cb_protocol;
    private TextView tv_service_protocol;
    private LoginApi loginApi;
    /**
     * Filled in getExtraParams from DataStore URL data, and read by showloginChannel to decide
     * which buttons show.
     */
    private String show_login_channel;
    private View view_huawei_login;
    /**
     * Locale code sent as the language query parameter of the service agreement link.
     */
    private String language;
    private LinearLayout language_cut_ll;

    @Override
    protected void findViewById() {
        view_google_login = findViewById("view_google_login");
        view_facebook_login = findViewById("view_facebook_login");
        view_naver_login = findViewById("view_naver_login");
        view_fast_login = findViewById("view_fast_login");
        view_account_login = findViewById("view_account_login");

        cb_protocol = (AppCompatCheckBox) findViewById("cb_login_protocol");
        tv_service_protocol = (TextView) findViewById("tv_service_protocol");
        view_huawei_login = findViewById("view_huawei_login");
        language_cut_ll = (LinearLayout) findViewById("login_language_cut");

        // Relies on getExtraParams having already set show_login_channel. A null value takes the
        // empty branch and shows only the Google button.
        showloginChannel(show_login_channel);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_sdk_other_login");

    }

    /**
     * Toggles only the Google and Huawei views; the Facebook and Naver views keep whatever
     * visibility the layout gives them. For example, "1" shows Google only, "2" shows Huawei only,
     * "3" shows both, and empty shows Google only. A non-empty value such as "4" leaves both views
     * as they are in the layout.
     */
    private void showloginChannel(String show_login_channel) {
        Log.e(TAG, "showloginChannel: login_channel   --- >  " + show_login_channel);
        if (!TextUtils.isEmpty(show_login_channel)) {
            if (GOOGLE_CHANEL.equals(show_login_channel)) {
                view_google_login.setVisibility(View.VISIBLE);
                view_huawei_login.setVisibility(View.GONE);

            } else if (FACEBOOK_CHANEL.equals(show_login_channel)) {
                view_google_login.setVisibility(View.GONE);
                view_huawei_login.setVisibility(View.VISIBLE);
            } else if (NAVER_CHANEL.equals(show_login_channel)) {
                view_google_login.setVisibility(View.VISIBLE);
                view_huawei_login.setVisibility(View.VISIBLE);
            }
        } else {
            view_google_login.setVisibility(View.VISIBLE);
            view_huawei_login.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic() {
        // loginApi is used by onClick, onStart and onActivityResult, so those depend on
        // processLogic having run first.
        loginApi = new LoginApi(this);
    }

    @Override
    protected void setListener() {
        view_google_login.setOnClickListener(this);
        view_facebook_login.setOnClickListener(this);
        view_naver_login.setOnClickListener(this);
        view_fast_login.setOnClickListener(this);
        view_account_login.setOnClickListener(this);
        tv_service_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置TextView文字下划线.
        tv_service_protocol.getPaint().setAntiAlias(true);//抗锯齿
        tv_service_protocol.setOnClickListener(this);
        language_cut_ll.setOnClickListener(this);


    }

    @Override
    protected void getExtraParams() {
        show_login_channel = DataStore.getInstance().getUrlData().getShow_login_channel();
        // A locally stored language wins over the system one. For example, a stored "en" becomes
        // "en_US", while "zh_TW" is kept as is; an empty store falls back to
        // LanguageUtils.getCurrentLanguage().
        if (TextUtils.isEmpty(Store.getLanguageLocal(DataStore.getInstance().getContext()))) {
            language = LanguageUtils.getCurrentLanguage();
        } else {
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name through ResourceUtil on every click, so each branch
        // matches a view by its layout name.
        if (v.getId() == ResourceUtil.getId(this, "view_google_login")) {
            if (checkIsLogin()) return;
            // Loading is shown before the Google flow starts. It is stopped in
            // onGoogleLoginResult, which is reached through onActivityResult with request code
            // RC_SIGN_IN.
            LoadView.showLoading(this);
            //谷歌登录
            loginApi.initGoogleLogin(this);
            loginApi.googleLogin(this);
        } else if (v.getId() == ResourceUtil.getId(this, "view_facebook_login")) {
            //Facebook登陆
            if (checkIsLogin()) return;

            // The loading view appears only after the Facebook SDK reports success. The SDK
            // LoginResult is not passed on; the server sign-in goes through fbTokenSign.
            loginApi.facebookLogin(this, new FaceBookLoginListener() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    L.e("登陆成功--->", "FaceBook");
                    LoadView.showLoading(SDKOtherLoginActivity.this);
                    loginApi.fbTokenSign(new AppLoginListener() {
                        @Override
                        public void onLoginSuccess(String message, int loginType, int isOpenBall) {
                            // Runs before the code check below, so DataStore is marked logged in
                            // and the AppsFlyer login event is sent whenever the message parses
                            // with data, even if its code is not 1.
                            loginSuccessSaveEvent(message);

                            UserInfo info = FastJson.pareseObject(message, UserInfo.class);
                            // The Firebase token and AnalyticsUtils events happen only for code 1
                            // with data; is_new == 1 also logs a sign-up.
                            if (info != null && info.getData() != null && info.getCode() == 1) {//code==1  //请求成功
                                FirebaseUtil.getFirebaseToken(mContext, info.getData().getToken());

                                AnalyticsUtils.getInstance().login(mContext, "FaceBook");
                                if (info != null && info.getData() != null && info.getData().getIs_new() == 1) {
                                    AnalyticsUtils.getInstance().sign_up(mContext, "FaceBook");
                                }
                            }

                            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                                // The host listener always gets loginType 1 and the ball switch
                                // taken from URL data, not the isOpenBall value passed to this
                                // callback.
                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(message, 1, DataStore.getInstance().getUrlData().getBall_switch());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("success_message_login", message);
                            // Result code 1006 marks a Facebook login to the activity that opened
                            // this one with request 1002. The server message is sent under
                            // "success_message_login".
                            setResult(1006, intent);

                            // finish runs only in the dismiss callback, so the screen stays until
                            // the loading view closes. It also closes SDKRegisterActivity and
                            // opens the announcement when sdk_notice is non-empty.
                            LoadView.stopLoading(2, new LoadView.DismissListener() {
                                @Override
                                public void dismiss() {
                                    finish();
                                    AppManager.getAppManager().finishActivity(SDKRegisterActivity.class);

                                    if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                                        AnnouncementActivity.Open(mContext);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onLogincancel() {

                        }

                        @Override
                        public void onLoginFailed(int errorCode, String message) {
                            //	登录失败，接收消息，显示验证失败

                            Toast.makeText(SDKOtherLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                                DataStore.getInstance().getAppLoginListener().onLoginFailed(errorCode, message);
                            }
                            // On failure the activity stays open so the user can pick another
                            // login.
                            LoadView.stopLoading(3, new LoadView.DismissListener() {
                                @Override
                                public void dismiss() {

                                }
                            });
                        }

                    },FACEBOOK_CHANEL);
                }

                @Override
                public void onFailed(String error) {
                    // SDK-level failure and cancel only show a toast. No loading view was shown
                    // yet, and the host listener is not notified.
                    Toast.makeText(SDKOtherLoginActivity.this, R.string.account_login_failure, Toast.LENGTH_SHORT).show();
                    L.d("facebook登陆失败", error);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(SDKOtherLoginActivity.this, R.string.account_login_cancel, Toast.LENGTH_SHORT).show();
                    L.d("facebook登陆失败", "取消登陆");
                }
            });

        } else if (v.getId() == ResourceUtil.getId(this, "view_naver_login")) {
            //Naver登陆
            if (checkIsLogin()) return;
            // Naver runs in two steps. It first fetches the user profile, then sends that profile
            // JSON and the access token to the server in naverTokenSign.
            loginApi.naverLogin(this, new NaverLoginListener() {
                @Override
                public void onSuccess(OAuthLogin oAuthLogin) {
                    L.e("Naver登陆成功--->", "TokenType--->" + oAuthLogin.getTokenType(SDKOtherLoginActivity.this));
                    LoadView.showLoading(SDKOtherLoginActivity.this);

                    loginApi.getNaverLoginUserMessage(SDKOtherLoginActivity.this, oAuthLogin, new NaverUserMessageListener() {
                        @Override
                        public void onGetMessageSuccess(String message) {
                            L.e("Naver用户信息", "获取用户信息成功---" + message);

                            // The access token is read from the same OAuthLogin instance that just
                            // completed login.
                            String oAuthLoginAccessToken = oAuthLogin.getAccessToken(SDKOtherLoginActivity.this);

                            loginApi.naverTokenSign(message, oAuthLoginAccessToken
                                    , new AppLoginListener() {
                                        @Override
                                        public void onLoginSuccess(String message, int loginType, int isOpenBall) {

                                            // Unlike Google and Facebook, this path sends no
                                            // Firebase token, logs no AnalyticsUtils event and
                                            // shows no announcement. It reports result code 1015.
                                            loginSuccessSaveEvent(message);

                                            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(message, 1, DataStore.getInstance().getUrlData().getBall_switch());
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("success_message_login", message);
                                            setResult(1015, intent);
                                            LoadView.stopLoading(2, new LoadView.DismissListener() {
                                                @Override
                                                public void dismiss() {
                                                    finish();
                                                    AppManager.getAppManager().finishActivity(SDKRegisterActivity.class);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLogincancel() {

                                        }

                                        @Override
                                        public void onLoginFailed(int errorCode, String message) {
                                            // stopLoading(3) is called with no dismiss listener,
                                            // so the activity stays open.
                                            LoadView.stopLoading(3);
                                            Toast.makeText(SDKOtherLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                                            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                                                DataStore.getInstance().getAppLoginListener().onLoginFailed(errorCode, message);
                                            }
                                        }
                                    },NAVER_CHANEL);

                        }

                        @Override
                        public void onGetMessageFail() {
                            // The profile fetch failure only shows a toast; the host listener is
                            // not told.
                            L.e("Naver用户信息", "获取用户信息失败");
                            Toast.makeText(SDKOtherLoginActivity.this, R.string.account_login_failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailed(OAuthLogin oAuthLogin) {
                    L.e("Naver登陆失败--->", "onFailed");
                    Toast.makeText(SDKOtherLoginActivity.this, R.string.account_login_failure, Toast.LENGTH_SHORT).show();
                }
            });


        } else if (v.getId() == ResourceUtil.getId(this, "view_fast_login")) {
            //快速登陆
            finish();
            // Removes the transition animation after finish, so the switch to the fast login
            // screen looks instant.
            overridePendingTransition(0, 0);
            SDKFastLoginActivity.open(this);
            // Records that fast login has been used. The flag is written after the fast login
            // screen has been started.
            SharedPreferenceUtil.savePreference(this, "is_already_used_fast_login", true);
        } else if (v.getId() == ResourceUtil.getId(this, "view_account_login")) {
            //账号登陆
            finish();
            overridePendingTransition(0, 0);
            SDKLoginActivity.Open(this);

        } else if (v.getId() == ResourceUtil.getId(this, "tv_service_protocol")) {//服务协议
            // For example, language "en_US" gives a URL of the service address followed by
            // "?language=en_US".
            new WebViewActivity.Builder()
                    .setContext(mContext)
                    .setUrl(DataStore.getInstance().getUrlData().getService() + "?language=" + language)
                    .build();
        } else if (v.getId() == ResourceUtil.getId(this, "view_huawei_login")) {

            LoadView.showLoading(this);

        } else if (v.getId() == ResourceUtil.getId(this, "login_language_cut")) {
            SwitchLanguageDialog switchLanguageDialog = new SwitchLanguageDialog(this);
            switchLanguageDialog.show();
        }
    }


    //定义语言数组
    final String[] languageNames = {"简体中文", "英文", "繁体中文", "跟随系统"};
    /**
     * Matches languageNames by index. Index 3 ("ko") is never saved, because choosing "follow
     * system" reads the system language instead.
     */
    final String[] locales = {"zh_CN", "en", "zh_TW", "ko"};

    /**
     * Saves the chosen locale to Store and broadcasts action "com.example.action" with msg
     * EVENT_REFRESH_LANGUAGE; any refresh is left to the receivers. The activity does not reload
     * itself, and its language field keeps the value read in getExtraParams.
     */
    public void showLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("切换语言");
        //添加单选列表
        builder.setItems(languageNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectLanguage;
                // 第二个参数是选中的序数
                if (which == 3) {//选择的是跟随系统
                    // Any other choice saves the fixed code. For example, which 1 saves "en",
                    // which getExtraParams later turns into "en_US".
                    selectLanguage = LanguageUtils.getCurrentLanguage();
                    Log.e(TAG, "onClick: language   --- >" + selectLanguage);
                } else {
                    selectLanguage = locales[which];
                }
                Store.setLanguageLocal(SDKOtherLoginActivity.this, selectLanguage);
                Log.e(TAG, "onClick:  locales[which]   --- > " + locales[which]);
                Intent intent = new Intent("com.example.action");
                intent.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
                SDKOtherLoginActivity.this.sendBroadcast(intent);
            }
        });
        builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards onStart to loginApi, so processLogic must already have created it.
        loginApi.onStart();
    }

    /**
     * Parses the server message and stores the user in DataStore as logged in. The AppsFlyer
     * "af_login" event is always sent, with an empty map if parsing fails; the Facebook login
     * event is sent only with user data. When is_new == 1, it also reports a registration to
     * Adjust, AppsFlyer and Facebook.
     */
    private void loginSuccessSaveEvent(String message) {
        UserInfo userInfo = FastJson.pareseObject(message, UserInfo.class);
        if (userInfo != null && userInfo.getData() != null) {
            DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
        }

        //appsflyer登录埋点
        Map<String, Object> eventValues = new HashMap<>();
        if (userInfo != null && userInfo.getData() != null) {
            eventValues.put("user_name", userInfo.getData().getName());
        }
        AppsFlyerLib.getInstance().trackEvent(this, "af_login", eventValues);

        //Facebook登录数据收集
        if (userInfo != null && userInfo.getData() != null) {
            logLoginEvent(userInfo.getData().getName());
        }


        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getIs_new() == 1) {//新用户：进行注册上报

            AdjustUtils.dataReport(AdConfig.COMPLETE_REGISTRATION);//Adjust注册数据收集


            //appsflyer注册埋点
            Map<String, Object> registerEventValues = new HashMap<>();
            if (userInfo != null && userInfo.getData() != null) {
                registerEventValues.put("user_name", userInfo.getData().getName());
            }
            AppsFlyerLib.getInstance().trackEvent(this, "註冊", registerEventValues);

            //Facebook注册数据收集
            if (userInfo != null && userInfo.getData() != null) {
                logRegisterEvent(userInfo.getData().getName());
            }
        }
    }

    /**
     * Returns true and shows a toast when DataStore already holds a login. Callers then stop, so a
     * second third-party login cannot start over an existing one.
     */
    private boolean checkIsLogin() {
        if (DataStore.getInstance().isLogin()) {
            Toast.makeText(SDKOtherLoginActivity.this, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Stores the caller as DataStore's context before starting, since getExtraParams reads the
     * stored language through it. Starts with CLEAR_TOP and request 1002; a null activity does
     * nothing.
     */
    public static void Open(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SDKOtherLoginActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("onActivityResult", "onActivityResult---SDKOtherLoginActivity" + "requestCode==" + requestCode);
        // Every result is passed to the Facebook handler first, whatever its request code. Code
        // RC_SIGN_IN is also handled as the Google sign-in result.
        loginApi.onFacebookResult(requestCode, resultCode, data);
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            onGoogleLoginResult(data);
        }
    }

    /**
     * getResult throws ApiException when Google sign-in did not succeed; that path shows a toast
     * and stops the loading view started in onClick. On success the account goes to
     * firebaseAuthWithGoogle with GOOGLE_CHANEL, and the flow then mirrors the Facebook one with
     * result code 1008.
     */
    private void onGoogleLoginResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // Google Sign In was successful, authenticate with Firebase
            GoogleSignInAccount account = task.getResult(ApiException.class);
            loginApi.firebaseAuthWithGoogle(account, new AppLoginListener() {
                @Override
                public void onLoginSuccess(String message, int loginType, int isOpenBall) {

                    loginSuccessSaveEvent(message);


                    UserInfo info = FastJson.pareseObject(message, UserInfo.class);
                    if (info != null && info.getData() != null && info.getCode() == 1) {//code==1  //请求成功
                        FirebaseUtil.getFirebaseToken(mContext, info.getData().getToken());

                        AnalyticsUtils.getInstance().login(mContext, "Google");
                        if (info != null && info.getData() != null && info.getData().getIs_new() == 1) {
                            AnalyticsUtils.getInstance().sign_up(mContext, "Google");
                        }
                    }

                    if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                        DataStore.getInstance().getAppLoginListener().onLoginSuccess(message, 1, DataStore.getInstance().getUrlData().getBall_switch());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("success_message_login", message);
                    setResult(1008, intent);

                    LoadView.stopLoading(2, new LoadView.DismissListener() {
                        @Override
                        public void dismiss() {
                            finish();
                            AppManager.getAppManager().finishActivity(SDKRegisterActivity.class);

                            if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {//公告数据
                                AnnouncementActivity.Open(mContext);
                            }
                        }
                    });
                }

                @Override
                public void onLogincancel() {

                }

                @Override
                public void onLoginFailed(int errorCode, String message) {

                    // Stops the loading view without finishing, so the screen stays open for
                    // retry.
                    LoadView.stopLoading(3);
                    Toast.makeText(SDKOtherLoginActivity.this, message, Toast.LENGTH_SHORT).show();

                    if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                        DataStore.getInstance().getAppLoginListener().onLoginFailed(errorCode, message);
                    }
                }
            },GOOGLE_CHANEL);

        } catch (ApiException e) {

            // Google sign in failed, update UI appropriately

            Toast.makeText(SDKOtherLoginActivity.this, R.string.google_service_null, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "Google sign in failed", e);
            LoadView.stopLoading(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Lazily creates one AppEventsLogger, keeps it in DataStore and shares it with
     * logRegisterEvent. It logs "login" with the user name under "userName".
     */
    public void logLoginEvent(String userName) {
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
            DataStore.getInstance().setFbLogger(fbLogger);
        }
        Bundle loginParams = new Bundle();
        loginParams.putString("userName", userName);
        DataStore.getInstance().getFbLogger().logEvent("login", loginParams);
    }

    /**
     * Same shared logger, logging a "register" event with the user name.
     */
    public void logRegisterEvent(String userName) {
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
            DataStore.getInstance().setFbLogger(fbLogger);
        }
        Bundle registrationParams = new Bundle();
        registrationParams.putString("userName", userName);
        DataStore.getInstance().getFbLogger().logEvent("register", registrationParams);
    }

    /**
     * 登录界面点击返回键  页面不消失
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event is taken, with repeat count 0. It tells the host
                // listener that login was cancelled; repeats from a held key fall through to
                // super.
                if (event.getRepeatCount() == 0) {
                    if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                        DataStore.getInstance().getAppLoginListener().onLogincancel();
                    }
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
