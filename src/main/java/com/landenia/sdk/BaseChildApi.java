/*
 * Provides the concrete SDK entry object: it extends BaseCommonApi and also implements the
 * register, login and logout contract of BaseApi.AbsBaseApi. Most methods write a marker line to
 * the log and pass straight to the parent class. A few open SDK screens directly or go through
 * DataStore instead. Construction runs initData, which stores the context that logout and the web
 * login page later use. Shared state lives outside this object, in the DataStore singleton and in
 * shared preferences, so pay listeners and login flags set here are visible to other screens.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.common.lib.BaseApi;
import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.AnnouncementActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.GameAction;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.sdk.MenuActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.sdk.SDKRegisterActivity;
import com.common.lib.sdk.SendEmailCodeActivity;
import com.common.lib.utils.AppManager;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.L;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public class BaseChildApi extends BaseCommonApi implements BaseApi.AbsBaseApi {


    /**
     * Assigned only in initData. Logout reads and clears preferences through it, and operatorUser
     * hands it to the web view builder.
     */
    private Context context;

    /**
     * Calling initData here means every construction runs the parent initialisation. NineFunSdk
     * therefore re-initialises the SDK each time it builds a new instance.
     */
    public BaseChildApi(Context context) {
        initData(context);
    }

    @Override
    public void initData(Context mContext) {
        L.i("==========initData==========");
        super.initData(mContext);
        this.context = mContext;
    }

    @Override
    public void destroySDK() {
        L.i("==========destroySDK==========");
        super.destroySDK();
    }

    /**
     * Takes the consumer data and pay listener from DataStore, so it passes whatever sdkPay or
     * other code last stored there.
     */
    public void initGooglePay(Context mContext, String productId) {
        L.i("==========initGooglePay==========");
        super.initGooglePay(mContext, productId, DataStore.getInstance().getCosumerData(), DataStore.getInstance().getPayListener());
    }

    @Override
    public void active(String adid, ActiveListener activeListener) {
        L.i("==========active==========");
        super.active(adid, activeListener);
    }

    @Override
    public void active(ActiveListener activeListener, Activity activity) {
        L.i("==========active==========");
        super.active(activeListener, activity);
    }

    /**
     * Login and registration share one path: both open the same web page through operatorUser.
     */
    @Override
    public void useLogin() {
        L.i("==========useLogin==========");
        operatorUser();
    }

    @Override
    public void userRegister() {
        L.i("==========userRegister==========");
        operatorUser();
    }

    @Override
    public void logout(LogoutListener listener) {
        L.i("==========logout==========");
        // A logged-out user only gets every activity finished. The listener is not called on this
        // path, neither for success nor for failure.
        if (!DataStore.getInstance().isLogin()) {
            AppManager.getAppManager().finishAllActivity();
            return;
        }
        // Google and Facebook sessions are ended before the server request and stay ended even if
        // that request fails.
        googleLogout();
        facebookLogout();
        Map<String, String> params = new HashMap<>();
        // The server logout identifies the session by the token saved in preferences under the key
        // token.
        params.put("token", (String) SharedPreferenceUtil.getPreference(context, "token", ""));
        UrlHttpUtil.post(Constant.DATA_LOGOUT, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMsg) {
                // On failure the login flag and stored token are left as they were, so the user
                // stays logged in locally and may retry.
                listener.onLogoutFailed(errorMsg);
                L.e("请求返回", errorMsg);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求返回", response);
                // Local teardown closes the menu screen and floating view, clears the login flag,
                // resets the token expiry to 0, and blanks the token and the cached login
                // response.
                AppManager.getAppManager().finishActivity(MenuActivity.class);
                FloatMenuManager.getInstance().destroyFloatView();
                DataStore.getInstance().setLogin(false);
                SharedPreferenceUtil.savePreference(context, "token_expire", 0L);//token过期时间
                SharedPreferenceUtil.savePreference(context, "token", "");//token
                SharedPreferenceUtil.savePreference(context, "key_login_res", "");

                // Register Logout Event for Ad
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("user_logout", "user_logout");
                // The logout is also reported to AppsFlyer and to Facebook app events.
                AppsFlyerLib.getInstance().trackEvent(mContext, "註銷登入", eventValue);
                // The Facebook logger is created on first use and cached in DataStore, so later
                // events reuse it.
                if (DataStore.getInstance().getFbLogger() == null) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                    DataStore.getInstance().setFbLogger(logger);
                }
                DataStore.getInstance().getFbLogger().logEvent("logout");

                // Success is signalled only after all local state is cleared, so the listener runs
                // against a logged-out SDK.
                listener.onLogoutSuccess();
            }
        });
    }

    /**
     * webView 处理 用户登入注册
     * */
    private void operatorUser() {
        WebViewActivity.Builder builder = new WebViewActivity.Builder();
        // The builder receives the stored context and a fixed login page address with a client
        // query parameter. No result listener is attached here.
        builder.setContext(context)
                .setUrl("https://m.gamehost.example/login/?client=1")
                .build();
    }


    @Override
    public void googlePay(Context mContext, String productId) {
        L.i("==========googlePay==========");
        super.googlePay(mContext, productId);
    }

    @Override
    public void checkGoogleOrder(String data, String signature, CosumerData cosumerData, ProductData productData, OnPayListener onPayListener) {
        L.i("==========checkGoogleOrder==========");
        super.checkGoogleOrder(data, signature, cosumerData, productData, onPayListener);
    }

    @Override
    public void queryGoods(Context mContext) {
        L.i("==========queryGoods==========");
        super.queryGoods(mContext);
    }

    @Override
    public void checkUpdate(Activity mContext) {
        super.checkUpdate(mContext);
    }

    @Override
    public void consumeGoods(Context mContext, String purchaseToken, String purchaseData, String purchaseSignature, CosumerData cosumerData, ProductData productData, OnPayListener onPayListener) {
        L.i("==========consumeGoods==========");
        super.consumeGoods(mContext, purchaseToken, purchaseData, purchaseSignature, cosumerData, productData, onPayListener);
    }


    @Override
    public void showFloatView(Context mContext) {
        super.showFloatView(mContext);
    }

    @Override
    public void hideFloatView(Context mContext) {
        super.hideFloatView(mContext);
    }

    /**
     * The screen openers here and for login, email verification and announcements start SDK
     * activities directly and do not call the parent.
     */
    @Override
    public void sdkRegister(Activity mContext) {
        SDKRegisterActivity.Open(mContext);
    }

    @Override
    public void sdkLogin(Activity mContext) {
        SDKOtherLoginActivity.Open(mContext);
    }

    public void sdkPay(Activity mContext, String productId, CosumerData cosumerData, PayListener payListener) {
        // The listener must be stored before the purchase screen opens, because it is handed over
        // only through DataStore.
        DataStore.getInstance().setPayListener(payListener);
        GooglePayActivity.open(mContext,productId,cosumerData);
    }

    @Override
    public void sdkhuaweipay(Activity mContext, String accountId, CosumerData cosumerData) {
        super.sdkhuaweipay(mContext, accountId, cosumerData);
    }

    @Override
    public void webPay(Activity mContext, CosumerData cosumerData) {
        super.webPay(mContext, cosumerData);
    }

    @Override
    public void emailVerify(Activity mContext) {
        SendEmailCodeActivity.Open(mContext);

    }

    @Override
    public void exit(Activity mContext) {
        super.exit(mContext);
    }

    public void openAnnouncemt(Activity mContext) {
        AnnouncementActivity.Open(mContext);
    }

    @Override
    public void submitUserInfo(Context activityContext, GameAction action, CosumerData data) {
        super.submitUserInfo(activityContext, action, data);
    }

    @Override
    public void submitPayInfo(Context activityContext, ProductData data) {
        super.submitPayInfo(activityContext, data);
    }

    /**
     * Exposes the parent's SeriveInfo under the name servicelogin, which NineFunSdk calls.
     */
    public void servicelogin(Context mContext, ServiceInfo info, ServiceLoginListener listener) {
        super.SeriveInfo(mContext, info, listener);
    }

    @Override
    public void submitRoleInfo(Context mContext, RoleInfo roleInfo, SubmitRoleinfoListener submitRoleinfoListener) {
        super.submitRoleInfo(mContext, roleInfo, submitRoleinfoListener);
    }

    @Override
    public void razerPay(Context mContext, String productId, CosumerData cosumerData) {
        super.razerPay(mContext, productId, cosumerData);
    }

    @Override
    public void nineFunpay(Context mContext, String productId, CosumerData cosumerData, PayListener payListener) {
        super.nineFunpay(mContext, productId, cosumerData, payListener);
    }

    @Override
    public void myCardFunpay(Context mContext, String productId, CosumerData cosumerData, PayListener payListener) {
        super.myCardFunpay(mContext, productId, cosumerData, payListener);
    }

    @Override
    public void languageSwitch(Context mContext, String lang) {
        super.languageSwitch(mContext, lang);
    }

    @Override
    public void showGigtBag(Activity activity) {
        super.showGigtBag(activity);
    }




    @Override
    public void hideGigtBag(Activity activity) {
        super.hideGigtBag(activity);
    }

    @Override
    public void paySuccess(double amount, String orderId, String currency) {
        super.paySuccess(amount, orderId, currency);

    }

    @Override
    public void adjustSubimt(String action) {
        super.adjustSubimt(action);
    }


}
