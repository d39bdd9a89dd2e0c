/*
 * Implements the SDK's BaseApi for an Android game. It reads manifest meta-data into the shared
 * DataStore singleton, then starts attribution, analytics, support chat and Google sign-in. It
 * also drives device activation, third-party logins, store purchases and event reporting. Most
 * flows are chains of asynchronous callbacks: each posts form parameters through UrlHttpUtil and
 * hands the result to a caller-supplied listener. A Google Play purchase runs initGooglePay,
 * querySkuDetails, saveProductInfo, getDeveloperPayload, the billing flow, handlePurchase and
 * checkNewGoogleOrder, passing state through fields such as payContext, skuDetails,
 * developerPayload and product_price. Login replies are kept in DataStore and in preferences under
 * token, token_expire and key_login_res; initData must run first for device info, and active for
 * the URL data that login and float-window code read.
 */
package com.common.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;
import com.common.lib.entity.GameParams;
import com.common.lib.entity.Item;
import com.common.lib.entity.NaverUserMessageBean;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.SdkBeanGiftInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.CheckLoginStatusListener;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.NaverLoginListener;
import com.common.lib.listener.NaverUserMessageListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.OneStoreTokenListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.ExitDialog;
import com.common.lib.sdk.AnnouncementActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.GameAction;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.sdk.MenuActivity;
import com.common.lib.sdk.NineFunPayActivity;
import com.common.lib.sdk.OneStorePayActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.sdk.SdkMyCardPayActivity;
import com.common.lib.sdk.SdkVoucherCenterActivity;
import com.common.lib.utils.AppManager;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.DeviceUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.L;
import com.common.lib.utils.MD5Tool;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.common.lib.utils.VersionUtil;
import com.common.lib.widget.FloatWindowMgr;
import com.common.lib.widget.LoadView;
import com.common.lib.widget.giftbagwidget.SdkRoundView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.onestore.iap.api.ProductDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-flow state lives in the fields below, while configuration and session data live in
 * DataStore. The counters activeRetryCount and adidRetryCount are only ever incremented, so their
 * limits count across the whole life of one instance.
 */
public class BaseCommonApi implements BaseApi {

    /**
     * Set by initData and again by initGoogleAuth. It is later cast to Activity for the Firebase
     * and Google sign-out listeners and used for preference writes in saveLoginResult and for
     * network toasts, so it must be an Activity when those paths run.
     */
    public Context mContext;
    /**
     * Log tag shared by the Google login, billing and Facebook log lines, not only by Google
     * login.
     */
    private static final String TAG = "Google Login";
    //google登录
    public FirebaseAuth mAuth;

    /**
     * Request code passed to startActivityForResult in googleLogin; the host Activity's
     * onActivityResult must compare against it to recognise the Google sign-in result.
     */
    public static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    ServiceConnection mServiceConn;
    /**
     * Context of the current Google Play purchase, saved by initGooglePay and used for toasts and
     * verification after the billing library calls back.
     */
    private Context payContext;
    private PayListener payListener;
    /**
     * Consumer data given to initGooglePay and forwarded to server verification after consumption;
     * the order request in getDeveloperPayload reads the copy held in DataStore instead.
     */
    private CosumerData cosumerData;
    /**
     * Rebuilt on every initGooglePay call and closed with endConnection after a cancel, an error
     * or a consume response.
     */
    private BillingClient billingClient;
    /**
     * First SkuDetails returned by querySkuDetails; getDeveloperPayload launches the billing flow
     * with it once the server order reply arrives.
     */
    SkuDetails skuDetails = null;
    /**
     * first_pay value from the server order reply; a value of 1 makes a successful purchase also
     * report a paying-user event and call firstPaySuccess.
     */
    public int firstPay;
    /**
     * Price text from the server order reply, reported as a USD amount to Adjust and to analytics
     * after purchase, rather than the store's localized price.
     */
    public String product_price;
    /**
     * pay_token returned by the server order request, sent back as developer_payload when the
     * purchase is verified.
     */
    public String developerPayload = "";
    /**
     * Created by facebookLogin; onFacebookResult forwards activity results to it and does nothing
     * before the first Facebook login.
     */
    private CallbackManager callbackManager;
    /**
     * Retry counter shared by checkGoogleOrder, checkNewGoogleOrder and checkOneStoreOrder. Only
     * initGooglePay resets it to 0, so failures counted by one verification also count toward the
     * next one's limit unless initGooglePay runs in between.
     */
    public int retryTimes = 0;
    /**
     * Set by initNaverLogin; naverLogin and naverLogout do nothing while it is null.
     */
    public OAuthLogin mOAuthLoginModule;
    /**
     * Profile endpoint queried with the Naver access token in getNaverLoginUserMessage.
     */
    private String naverUrl = "https://openapi.naver.com/v1/nid/me";
    /**
     * Counts failed activation requests across both active overloads. It is never reset, so after
     * three failures in total no further automatic retries are scheduled.
     */
    public int activeRetryCount = 0;
    @Override
    public void initData(Context context) {
        // mContext is replaced even when the early return below is taken, so the latest caller's
        // context is the one later dialogs and preference writes use.
        mContext = context;
        // Existing GameParams means the configuration was already loaded; returning here keeps
        // AppsFlyer, the Facebook logger and Google sign-in from being initialised a second time.
        if(DataStore.getInstance().getGameParams() != null) {
            return;
        }
        // Order matters: saveConfigParams must fill DataStore before initAppsFlyer reads the dev
        // key, initAIHelp reads its keys and initGoogleAuth reads the Google client id.
        DataStore.getInstance().setContext(context);
        saveConfigParams(context);
        initAppsFlyer(context);
        initFaceBookLogger(context);
        // AIHelp needs an Activity. When context is not one, the cast throws ClassCastException,
        // which is caught so that Google sign-in setup below still runs.
        try {
            Activity activity = (Activity) context;
            initAIHelp(activity);
        }catch (Exception e) {
            e.printStackTrace();
        }
        initGoogleAuth(context);

    }

    private void initAIHelp(Activity activity){
        if(DataStore.getInstance() != null) {
            String aiHelpAppKey = DataStore.getInstance().getAiHelpAppkey();
            String aiHelpAppId = DataStore.getInstance().getAiHelpAppId();
            String aiHelpDomain = DataStore.getInstance().getAiHelpDomain();
            // Chat support starts only when all three values are non-empty. Values read from
            // missing meta-data keys are the text "null" and so still pass this check.
            if(!TextUtils.isEmpty(aiHelpAppId) && !TextUtils.isEmpty(aiHelpAppKey) && !TextUtils.isEmpty(aiHelpDomain)) {
                ELvaChatServiceSdk.init(activity, aiHelpAppKey,
                        aiHelpDomain, aiHelpAppId);
            }
        }
    }

    private void initFaceBookLogger(Context context){
        // The logger is created once and shared through DataStore; several other methods repeat
        // this null check before logging.
        if(DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            DataStore.getInstance().setFbLogger(logger);
        }
    }

    /**
     * Reads every SDK setting from the application's manifest meta-data and publishes them,
     * together with freshly collected device details, into DataStore in one chained call.
     */
    public void saveConfigParams(Context context) {
        String pid = "";
        String gid = "";
        String googleClientId ="";
        String afDevKey = "";
        String naverClientId = "";
        String naverClientSecret = "";
        String naverClientName = "";
        String oneStorePublicKey = "";
        String aiHelpAppkey = "";
        String aiHelpAppId = "";
        String aiHelpDomain = "";
        String platformId = "";
        String aggregatepayId = "";
        String sandboxMode = "";
        String weChatWapPay = "";

        String baseUrl = ""; //服务器地址
        boolean isProLog = true;

        PackageManager manager;
        ApplicationInfo info;
        // If the package lookup fails or there is no meta-data, every setting keeps its empty
        // default, the base URL stays empty and logging stays on.
        try {
            manager = context.getPackageManager();
            info = manager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(info != null && info.metaData != null) {
                // Prefixing with an empty string turns each value into a String. A key that is
                // absent becomes the four-letter text "null", not an empty string, and numeric
                // meta-data values become their decimal text.
                pid = "" + info.metaData.get("PID");
                gid = "" + info.metaData.get("GID");
                googleClientId = "" + info.metaData.get("GOOGLE_CLIENT_ID");
                afDevKey = "" + info.metaData.get("AF_DEV_KEY");
                naverClientId = "" + info.metaData.get("NAVER_CLIENT_ID");
                naverClientSecret = "" + info.metaData.get("NAVER_CLIENT_SECRET");
                naverClientName = "" + info.metaData.get("NAVER_CLIENT_NAME");
                oneStorePublicKey = "" + info.metaData.get("ONE_STORE_PUBLIC_KEY");
                aiHelpAppkey = "" + info.metaData.get("AIHELP_APPKEY");
                aiHelpAppId = "" + info.metaData.get("AIHELP_APPID");
                aiHelpDomain = "" + info.metaData.get("AIHELP_DOMAIN");
                platformId = "" + info.metaData.get("PLATFROM_ID");
                aggregatepayId = "" + info.metaData.get("AGGREGATE_PAY_CODE");
                sandboxMode = "" + info.metaData.get("SAND_BOX_MODE");
                weChatWapPay =  "" + info.metaData.get("WECHAT_WAP_PAY");
                String debugMode = info.metaData.get("DEBUG_MODE") + "";
                // DEBUG_MODE equal to "1" selects the test server; anything else, including a
                // missing key, selects the production server. A BASE_URL entry then overrides
                // either choice.
                baseUrl = debugMode.equals("1") ? "http://test-api.sdk.example/" : "https://api.sdk.example/";
                if (info.metaData.get("BASE_URL") != null) baseUrl = "" + info.metaData.get("BASE_URL");

                String showLogStr = info.metaData.get("SHOW_LOG") +"";
                // Only an explicit SHOW_LOG of "0" turns logging off; a missing key yields "null",
                // which keeps logging on.
                isProLog = !showLogStr.equals("0");
            }

        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        GameParams gameParams = new GameParams();

        gameParams.setPid(pid);
        gameParams.setGid(gid);

        // Device fields are filled here once. addDeviceMessage and the order requests later read
        // them back from DataStore, and active adds the adid afterwards.
        deviceInfo.setVersion(VersionUtil.versionName(context));
        deviceInfo.setRefer("android");
        deviceInfo.setDevice_manufacturer(DeviceUtil.getManufacturer());
        deviceInfo.setDevice_model(DeviceUtil.getModel());
        deviceInfo.setDevice_id(DeviceUtil.getAndroidId(context));
        deviceInfo.setSystem_version(DeviceUtil.getSystemVersion());

        L.setProLog(isProLog);
        DataStore.getInstance()
                .setDeviceInfo(deviceInfo)
                .setGameParams(gameParams)
                .setGoogleClientId(googleClientId)
                .setAfDevKey(afDevKey)
                .setNaverClientId(naverClientId)
                .setNaverClientSecret(naverClientSecret)
                .setNaverClientName(naverClientName)
                .setOneStorePublicKey(oneStorePublicKey)
                .setAiHelpAppkey(aiHelpAppkey)
                .setAiHelpAppId(aiHelpAppId)
                .setAiHelpDomain(aiHelpDomain)
                .setBaseUrl(baseUrl)
                .setPlatformId(platformId)
                .setAggregatepayId(aggregatepayId)
                .setSandBoxMode(sandboxMode)
                .setWeChatWapPay(weChatWapPay)
                .setShowLog(isProLog);

    }

    /**
     * Starts AppsFlyer tracking with the dev key saved by saveConfigParams, so it must run after
     * that method; the conversion listener here only logs what it receives.
     */
    private void initAppsFlyer(Context context) {
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String attrName : map.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                Log.d("LOG_TAG", "error getting conversion data: " + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

                for (String attrName : map.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
                }

            }

            @Override
            public void onAttributionFailure(String error) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + error);
            }
        };
        AppsFlyerLib.getInstance().init(DataStore.getInstance().getAfDevKey(), conversionDataListener, context.getApplicationContext());
        // A constant customer user id is set for every install, while setAndroidIdData receives
        // the per-device GUID from DeviceUtil.
        AppsFlyerLib.getInstance().setCustomerUserId("ExampleGame");
        String gUid = DeviceUtil.getGUID(context);
        AppsFlyerLib.getInstance().setAndroidIdData(gUid);
        // startTracking takes an Application, so the application context is cast to one.
        AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext());
    }

    /**
     * Registers another conversion listener on the given context; only attribution failures are
     * logged, and the other callbacks ignore their data.
     */
    public void addConversionListener(Context context) {
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {

            }

            @Override
            public void onConversionDataFail(String error) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String error) {
                Log.d("AppsFlyerLib", "error onAttributionFailure : " + error);
            }
        };
        AppsFlyerLib.getInstance().registerConversionListener(context, conversionDataListener);

    }

    @Override
    public void active(String adid, ActiveListener activeListener) {
        DataStore.getInstance().getDeviceInfo().setAdid(adid);
        Map<String, String> params = UrlUtil.getUrlDataParams();
        // isPortait is sent as "1" on every activation request.
        params.put("isPortait","1");

        UrlHttpUtil.post(Constant.DATA_ACTIVE, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求返回", errorMessage);
                // initError is reported on every failure, including ones that are then retried, so
                // the listener may see several errors before a later success.
                activeListener.initError();
                //请求失败时最多重试三次
                activeRetryCount++;
                // With the shared counter starting at 0, failures one and two each schedule a new
                // attempt after 1000 ms and the third stops, giving at most three requests. The
                // Handler is bound to the Looper of the thread running this callback.
                if(activeRetryCount < 3) {
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            //execute the task
                            active(adid, activeListener);
                        }
                    }, 1000);
                }
            }
            @Override
            public void onResponseData(String jsonStr) {
                if(jsonStr != null) {
                    L.e("请求返回激活   --- > ", jsonStr);
                    // The activation reply carries the URL data that later code reads for the pay
                    // page, the float ball switch, notices and the version update. It is stored
                    // before the listener is told the result.
                    ActiveUrlInfo activeUrlInfo = FastJson.pareseObject(jsonStr, ActiveUrlInfo.class);
                    DataStore.getInstance().setUrlData(activeUrlInfo.getData());
                    if(DataStore.getInstance().getFbLogger() == null) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                        DataStore.getInstance().setFbLogger(logger);
                    }
                    // Only code 1 counts as success, and its version_update value is handed to the
                    // listener.
                    if(activeUrlInfo.getCode() == 1) {
                        activeListener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
                    }else {
                        activeListener.initError();
                    }

                    // The activation event is logged to Facebook whether or not the server code
                    // was 1.
                    DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");


                }else {
                    activeListener.initError();
                    L.e("请求返回", "返回空");
                }
            }
        });
    }

    /**
     * Counts empty-adid retries in the second active overload; like activeRetryCount it is never
     * reset.
     */
    public int adidRetryCount = 0; //重新请求adjust次数
    @Override
    public void active(ActiveListener activeListener, Activity context) {
        String adid = Adjust.getAdid();
        L.e("adid --- > " + adid);
        if (TextUtils.isEmpty(adid)) {
            // 过一会重新请求
            adidRetryCount ++;
            //三次以内重试
            if (adidRetryCount < 3) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        active(activeListener, context);
                    }
                }, 1000);
                // Returning here means no request is sent until a retry finds an adid or the
                // fallback is reached.
                return;
            }else {
                //取Android标识符值
                adid = DeviceUtil.getAndroidId(context);
            }
        }
        DataStore dataStore = DataStore.getInstance();
        dataStore.getDeviceInfo().setAdid(adid);

        // The launch event goes to Adjust only when an id is present, which after the fallback
        // depends on the Android id being non-empty.
        if (!TextUtils.isEmpty(dataStore.getDeviceInfo().getAdid())){
            L.e("adid --- 不等于空");
            AdjustUtils.dataReport(AdConfig.APP_LAUNCH);
        }

        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("isPortait","1");

        // From here the flow matches the first overload: same endpoint, the same retry rule
        // sharing activeRetryCount, and the same handling of the reply.
        UrlHttpUtil.post(Constant.DATA_ACTIVE, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求返回", errorMessage);
                activeListener.initError();
                activeRetryCount ++;
                if (activeRetryCount < 3) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //execute the task
                            active(activeListener, context);
                        }
                    }, 1000);
                }
            }
            @Override
            public void onResponseData(final String jsonStr) {
                if (jsonStr != null) {
                    L.e("请求返回激活   --- > ", jsonStr);
                    ActiveUrlInfo activeUrlInfo = FastJson.pareseObject(jsonStr, ActiveUrlInfo.class);
                    DataStore.getInstance().setUrlData(activeUrlInfo.getData());
                    if (DataStore.getInstance().getFbLogger() == null) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                        DataStore.getInstance().setFbLogger(logger);
                    }
                    if (activeUrlInfo.getCode() == 1) {
                        activeListener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
                    } else {
                        activeListener.initError();
                    }

                    DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");
                } else {
                    activeListener.initError();
                    L.e("请求返回", "返回空");
                }
            }
        });
    }

    @Override
    public void checkUpdate(Activity activity) {
        // Asks Google Play for update information. When an update is available and an immediate
        // update is allowed, it starts the full-screen update flow, and request code 0 is what the
        // activity's onActivityResult receives.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // This applies an immediate update. To apply a flexible update
                // instead, pass in AppUpdateType.FLEXIBLE
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示礼包
     */
    @Override
    public void showGigtBag(final Activity mContext) {
        // The gift entry point is shown or hidden only after the server reply arrives, through
        // getCommentGift.
        getCommentGift(mContext);
    }

    public void getCommentGift(Activity mContext) {
        // The login token cached by saveLoginResult identifies the user; before any login it is
        // the empty default.
        String storeToken = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");

        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token",storeToken);

        UrlHttpUtil.post(Constant.DATA_SDK_GETCOMMENTGIFT, params, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求结果",errorMessage);
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果GiftBagUtils  response--  >  ", response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    int code = jObject.optInt("code");
                    String msg = jObject.optString("msg");

                    JSONObject data = jObject.optJSONObject("data");
                    // Gift fields are stored in the SdkBeanGiftInfo singleton only for code 1;
                    // other codes leave the previous values and the current view untouched.
                    if(code == 1) {
                        SdkBeanGiftInfo.getInstance().setSwitch_status(data.optInt("switch_status"));
                        SdkBeanGiftInfo.getInstance().setComment_code(data.optString("comment_code"));
                        SdkBeanGiftInfo.getInstance().setComment_icon(data.optString("comment_icon"));
                        SdkBeanGiftInfo.getInstance().setComment_url(data.optString("comment_url"));
                        SdkBeanGiftInfo.getInstance().setComment_remark(data.optString("comment_remark"));

                        // Only switch_status 1 shows the floating gift view; 0 and every other
                        // value hide it.
                        if (SdkBeanGiftInfo.getInstance().getSwitch_status() == 0) {
                            SdkRoundView.getInstance().hideRoundView(mContext);
                        } else if (1 == SdkBeanGiftInfo.getInstance().getSwitch_status()) {
                            SdkRoundView.getInstance().showRoundView(mContext);
                        } else {
                            SdkRoundView.getInstance().hideRoundView(mContext);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 关闭礼包
     */
    @Override
    public void hideGigtBag(Activity mContext) {
        SdkRoundView.getInstance().closeRoundView(mContext);
    }


    /**
     * 销毁SDK
     */
    @Override
    public void destroySDK() {
        FloatMenuManager.getInstance().destroyFloatView();
        DataStore.getInstance().clearData();
    }

    @Override
    public void initGooglePay(Context context, String productId, CosumerData cosumerData, PayListener payListener) {
        this.payContext = context;
        this.payListener = payListener;
        this.cosumerData = cosumerData;
        this.retryTimes = 0;
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are queried as soon as setup finishes, whatever result code
                // setup returned. The context must be an Activity for this cast and for
                // runOnUiThread later.
                querySkuDetails((Activity) context, productId);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * Receives the result of launchBillingFlow. On success with a purchase list, it consumes each
     * purchase, tells the listener and reports revenue at once, before server verification has
     * finished. A cancel or any other code closes the connection, reports payerror, shows the same
     * cancel toast and closes the pay activity.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                L.e(TAG, "onPurchasesUpdated: " + "支付成功");
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                payListener.paysuccess();
                //adjust支付成功事件上报
                AdjustUtils.payReport(product_price, "USD", AdConfig.IN_APP_PURCHASE);
                //adjust首次支付成功事件上报
                if (1 == firstPay) {
                    AdjustUtils.dataReport(AdConfig.PAYING_USERS);
                    payListener.firstPaySuccess();
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                billingClient.endConnection();
                payListener.payerror();
                Toast.makeText(payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            } else {
                billingClient.endConnection();
                payListener.payerror();
                Toast.makeText(payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            }
        }
    };

    /**
     * Consumes a purchase so the same product can be bought again, then sends it for server
     * verification; verification runs only when consumption returns OK.
     */
    private void handlePurchase(final Purchase purchase) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // The billing connection is closed first, whatever the consume result.
                billingClient.endConnection();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //获取订单ID
                    String orderID = null;
                    try {
                        // orderId comes from the purchase's original JSON. If parsing fails, the
                        // analytics purchase event is skipped, but the verification below still
                        // runs.
                        JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                        orderID = jsonObject.optString("orderId");
                        ProductData productData = DataStore.getInstance().getProductData();

                        Item item = new Item();
                        item.setItem_id(productData.getId());
                        item.setItem_name(productData.getTitle());
                        ArrayList<Item> items = new ArrayList<>();
                        items.add(item);
                        AnalyticsUtils.getInstance().purchase(payContext, product_price, "USD", items, orderID);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both success and failure of verification close the Google pay activity, so
                    // it stays open only while the request is in flight or retrying.
                    consumeGoods(payContext, purchaseToken, purchase.getOriginalJson(), purchase.getSignature(), cosumerData, DataStore.getInstance().getProductData(), new OnPayListener() {
                        @Override
                        public void onSuccess(String response) {
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);

                        }

                        @Override
                        public void onFailed(int httpCode, String errorMessage) {
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }
                    });
                }
            }
        };
        //消耗商品
        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void myCardFunpay(final Context context, String extension, CosumerData cosumerData, PayListener payListener) {
        // MyCard and 9Fun store the listener in DataStore before opening their pay activity;
        // context must be an Activity for the cast.
        DataStore.getInstance().setPayListener(payListener);
        SdkMyCardPayActivity.open((Activity) context, extension, cosumerData);
    }

    @Override
    public void razerPay(Context context, String extension, CosumerData cosumerData) {
        // Opens the voucher-centre activity without storing a listener, unlike the MyCard and 9Fun
        // methods.
        SdkVoucherCenterActivity.open((Activity) context, extension, cosumerData);
    }

    @Override
    public void nineFunpay(Context context, String extension, CosumerData cosumerData, PayListener payListener) {
        DataStore.getInstance().setPayListener(payListener);
        NineFunPayActivity.open((Activity) context, extension, cosumerData);
    }

    @Override
    public void languageSwitch(Context context, String language) {

        // Only zh_CN, zh_TW and en_US are accepted; anything else, or an empty value, leaves the
        // language unchanged and sends no broadcast.
        if (!TextUtils.isEmpty(language)) {
            if (language.equals("zh_CN") || language.equals("zh_TW")|| language.equals("en_US")){
                Store.setLanguageLocal(context,language);
                // After the language is saved, a broadcast on this action with msg
                // EVENT_REFRESH_LANGUAGE tells its receivers to refresh.
                Intent intent = new Intent("com.example.action");
                intent.putExtra("msg","EVENT_REFRESH_LANGUAGE");
                context.sendBroadcast(intent);
            }
        }


    }


    /**
     * Looks up one in-app product by id. The request is issued from a new thread, and the answer
     * is moved to the UI thread, where the first result is kept in skuDetails and passed to
     * saveProductInfo. An empty or null list only shows a toast and leaves the pay activity open.
     */
    private void querySkuDetails(final Activity context, String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        new Thread(new Runnable() {

            public void run() {

                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             final List<SkuDetails> skuDetailsList) {

                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                            skuDetails = skuDetailsList.get(0);
                                            saveProductInfo(skuDetails);

                                        } else {
                                            Toast.makeText(payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        });
            }
        }).start();

    }

    /**
     * Turns a billing response code into a user toast; OK and codes not listed show nothing. In
     * every case it then calls queryGoods and closes the Google pay activity.
     */
    private void ongetProductInfoError(int response) {
        switch (response) {
            case BillingClient.BillingResponseCode.OK:
                //支付正常,不做处理
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                //用户取消
                Toast.makeText(payContext, R.string.user_cancel, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                //服务不可用
                Toast.makeText(payContext, R.string.please_check_net, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                //结算不可用
                Toast.makeText(payContext, R.string.type_not_support, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                //项目不可用
                Toast.makeText(payContext, R.string.product_not_sale_yet, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                //错误参数
                Toast.makeText(payContext, R.string.params_error, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ERROR:
                //严重错误
                Toast.makeText(payContext, R.string.seriousness_error, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                //已购买项目
                Toast.makeText(payContext, R.string.already_owned, Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                //没有所需的项目
                Toast.makeText(payContext, R.string.not_own_product, Toast.LENGTH_SHORT).show();
                break;
        }
        L.e("--->支付", "response:" + response);
        //恢复未消耗的商品
        queryGoods(payContext);
        AppManager.getAppManager().finishActivity(GooglePayActivity.class);

    }

    /**
     * Bound to the Looper of the thread that creates this object. A message whose bundle lacks
     * RESPONSE_CODE reads as 0, which equals BillingResponseCode.OK and is ignored; any other code
     * goes to ongetProductInfoError.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int response = msg.getData().getInt("RESPONSE_CODE");

            if(response!=BillingClient.BillingResponseCode.OK){
                //获取商品信息失败
                ongetProductInfoError(response);
            }
        }
    };
    /**
     * Copies the chosen product into a ProductData in DataStore and continues the purchase with
     * googlePay. Example: a 0.99 product has priceAmountMicros 990000, stored as the text
     * "990000".
     */
    private void saveProductInfo(SkuDetails skuDetails) {
        if (skuDetails == null) {
            Toast.makeText(payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        try {
            String id = skuDetails.getSku();//商品id
            String price = skuDetails.getPrice();
            String title = skuDetails.getTitle();
            String price_amount = skuDetails.getPriceAmountMicros() + "";
            String price_currency_code = skuDetails.getPriceCurrencyCode();

            ProductData productData = new ProductData();
            productData.setId(id);
            productData.setPrice(price);
            productData.setTitle(title);
            productData.setPrice_amount(price_amount);
            productData.setPrice_currency_code(price_currency_code);
            DataStore.getInstance().setProductData(productData);
            googlePay(payContext, DataStore.getInstance().getProductData().getId());

        }catch (Exception e){}

    }

    @Override
    public void googlePay(Context context, String productId) {
        getDeveloperPayload(context, productId);
    }

    /**
     * Creates a server-side order before the store purchase. It needs a logged-in user and
     * consumer data in DataStore; otherwise it shows a toast and closes the pay activity.
     */
    private void getDeveloperPayload(Context context, String productId) {
        LoadView.showLoading(context);

        ProductData productData = DataStore.getInstance().getProductData();
        if(DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        UserInfo.DataBean userInfo = DataStore.getInstance().getUserInfo();

        if(DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, R.string.role_info_not_find, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
            return;
        }
        // The consumer data sent with the order is the DataStore copy, not the one given to
        // initGooglePay.
        CosumerData cosumerData = DataStore.getInstance().getCosumerData();


        //keys
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("gid", cosumerData.getGame_id());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());
        params.put("product_id", productData.getId());
        params.put("product_name", productData.getTitle());
        params.put("extension", cosumerData.getExtension());
        params.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());
        params.put("pay_channel_id", "1");
        // price_amount is the micros text turned into a double. Example: "990000" becomes 990000.0
        // and is sent as "990000.0"; if parsing throws, "0.0" is sent.
        double price_amount = 0.0;
        try {
            price_amount = CommonUtil.getDoubleValue(productData.getPrice_amount());
        }catch (Exception e) {
            e.printStackTrace();
        }
        params.put("price_amount", price_amount + "");
        params.put("product_price", productData.getPrice());
        params.put("currency_code", productData.getPrice_currency_code());

        // device_id is added after this log line, so the logged map does not show it.
        L.e("谷歌支付请求  --- >  " + params.toString());
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null){
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        }
        UrlHttpUtil.post(Constant.DATA_PURCHASE_ORDERCHECKPAY, params, new CallBackUtil.CallBackStringWarp() {

            // On network failure the toast uses mContext, and the pay activity closes only when
            // the loading view's dismiss callback runs.
            @Override
            public void onFailureData(int errorNumber, String errorMessage){
                L.e("code="+errorNumber+"errorMessage"+errorMessage);
                ToastUtil.showNetwork(mContext);
                LoadView.stopLoading(3, new LoadView.DismissListener() {
                    @Override
                    public void dismiss() {
                        AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                    }
                });
            }
            @Override
            public void onResponseData(String response){
                LoadView.stopLoading(2);
                L.e("请求返回", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    try {
                        // Code 1 with a context is the only path that launches billing. It first
                        // saves pay_token, first_pay and product_price for the later purchase and
                        // verification steps.
                        if(code == 1 && context != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            developerPayload = data.optString("pay_token");
                            firstPay = data.optInt("first_pay");
                            product_price = data.optString("product_price");
                            // skuDetails was stored by querySkuDetails before saveProductInfo
                            // started this request.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)

                                    .build();
                            int responseCode = billingClient.launchBillingFlow((Activity) context, billingFlowParams).getResponseCode();

                            // OK here means only that the billing screen was launched; the
                            // purchase outcome arrives later in purchasesUpdatedListener.
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                L.e(TAG, "onResponseData: "+"支付成功");
                            }
                        }else {
                            // Any other code, or a null context, shows a toast, calls queryGoods
                            // and closes the pay activity.
                            Toast.makeText(context, R.string.pendingintent_is_null, Toast.LENGTH_SHORT).show();
                            L.e("--->支付","pendingIntent为空");
                            queryGoods(context);
                            AppManager.getAppManager().finishActivity(GooglePayActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void checkGoogleOrder(String purchaseData, String signature, final CosumerData cosumerData, ProductData productData, final OnPayListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", purchaseData);
        params.put("inapp_data_signature", signature);
        params.put("consumer_data", FastJson.toJson(cosumerData));
        params.put("product_data", FastJson.toJson(productData));
        UrlHttpUtil.post(Constant.DATA_PURCHASE_VERIFY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求返回", errorNumber + errorMessage);
                retryTimes++;
                if(retryTimes < 3) {
                    checkGoogleOrder(purchaseData, signature, cosumerData, productData, listener);
                }else {
                    listener.onFailed(errorNumber, errorMessage);
                }

            }

            @Override
            public void onResponseData(String response) {
                listener.onSuccess(response);
                L.e("请求返回", response);
            }
        });
    }


    /**
     * Same as checkGoogleOrder, but it posts to the Google pay verify endpoint and adds the
     * developer_payload saved from the server order reply; handlePurchase reaches this one through
     * consumeGoods.
     */
    public void checkNewGoogleOrder(String purchaseData, String signature, final CosumerData cosumerData, ProductData productData, final OnPayListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", purchaseData);
        params.put("inapp_data_signature", signature);
        params.put("consumer_data", FastJson.toJson(cosumerData));
        params.put("product_data", FastJson.toJson(productData));
        params.put("developer_payload", developerPayload);
        Log.e(TAG, "checkGoogleOrder: developerPayload" + developerPayload);
        UrlHttpUtil.post(Constant.DATA_PURCHASE_GOOGLEPAYVERIFY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求返回", errorNumber + errorMessage);
                retryTimes++;
                if(retryTimes < 3) {
                    checkNewGoogleOrder(purchaseData, signature, cosumerData, productData, listener);
                }else {
                    listener.onFailed(errorNumber, errorMessage);
                }

            }

            @Override
            public void onResponseData(String response) {
                listener.onSuccess(response);
                L.e("请求返回", response);
            }
        });
    }

    @Override
    public void consumeGoods(final Context context, final String purchaseToken, final String purchaseData, final String purchaseSignature, final CosumerData cosumerData, final ProductData productData, final OnPayListener payListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            checkNewGoogleOrder(purchaseData, purchaseSignature, cosumerData, productData, payListener);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }



    @Override
    public void paySuccess(double pay_amount, String pay_channel, String currency) {
    }

    @Override
    public void showFloatView(Context context) {
        // The float window shows only when the activation data enables the ball and
        // Constant.IS_SHOW_FB is true, so active must have stored URL data first. Existing windows
        // are removed before showing, so repeated calls leave one.
        if(1 == DataStore.getInstance().getUrlData().getBall_switch() && Constant.IS_SHOW_FB) {
            FloatWindowMgr.removeAllwin(context);
            FloatWindowMgr.showSmallwin(context);
        }
    }

    @Override
    public void hideFloatView(Context context) {
        FloatWindowMgr.removeAllwin(context);
    }

    @Override
    public void setOnFloatAccountChangeListener(FloatAccountChangeListner listner) {
        DataStore.getInstance().setFloatAccountChangeListener(listner);
    }

    @Override
    public void webPay(Activity activity, CosumerData cosumerData) {
        // Web pay needs a logged-in user. The URL is the pay address from the activation data,
        // with parameters added by UrlUtil.addPayParams from the activity and consumer data.
        if(DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(activity, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        new WebViewActivity.Builder()
                .setContext(activity)
                .setUrl(UrlUtil.addPayParams(DataStore.getInstance().getUrlData().getPay(), activity, cosumerData))
                .build();
    }

    @Override
    public void submitUserInfo(Context context, GameAction action, CosumerData cosumerData) {
        if(action == GameAction.CREATE_ROLE) {
            HashMap<String, Object> eventValue = new HashMap<>();
            afSetCosumerData(cosumerData, eventValue);
            AppsFlyerLib.getInstance().trackEvent(context, "af_create_role", eventValue);
            Bundle params = new Bundle();
            fbSetCosumerData(cosumerData, params);
            DataStore.getInstance().getFbLogger().logEvent("Create_role", params);
        }else if(action == GameAction.ENTER_SERVER) {
            HashMap<String, Object> eventValue = new HashMap<>();
            afSetCosumerData(cosumerData, eventValue);
            AppsFlyerLib.getInstance().trackEvent(context, "enterServer", eventValue);
            Bundle params = new Bundle();
            // These are the same three role fields that fbSetCosumerData writes in the create-role
            // branch, written inline here.
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("enterServer", params);
        }else if(action == GameAction.TUTORIAL_COMPLETION) {
            HashMap<String, Object> eventValue = new HashMap<>();
            afSetCosumerData(cosumerData, eventValue);
            AppsFlyerLib.getInstance().trackEvent(context, "af_tutorial_completion", eventValue);
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("fb_mobile_tutorial_completion", params);
        }else if(action == GameAction.EVENT_2_DAYS_LOGIN) {
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("2_days_login", params);
        }else if(action == GameAction.EVENT_3_DAYS_LOGIN) {
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("3_days_login", params);
        }else if(action == GameAction.EVENT_7_DAYS_LOGIN) {
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("7_days_login", params);
        }else if(action == GameAction.EVENT_15_DAYS_LOGIN) {
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("15_days_login", params);
        }else if(action == GameAction.EVENT_30_DAYS_LOGIN) {
            Bundle params = new Bundle();
            params.putString("role_id", cosumerData.getRole_id());
            params.putString("role_name", cosumerData.getRole_name());
            params.putString("cp_sid", cosumerData.getCpsid());
            DataStore.getInstance().getFbLogger().logEvent("30_days_login", params);
        }else {
            L.e("--->", "GameAction not found");
        }
    }

    /**
     * Role id, role name and server id are the fields attached to every role event on both
     * services.
     */
    private void fbSetCosumerData(CosumerData cosumerData, Bundle params) {
        params.putString("role_id", cosumerData.getRole_id());
        params.putString("role_name", cosumerData.getRole_name());
        params.putString("cp_sid", cosumerData.getCpsid());
    }

    private void afSetCosumerData(CosumerData cosumerData, Map<String, Object> eventValue) {
        eventValue.put("role_id", cosumerData.getRole_id());
        eventValue.put("role_name", cosumerData.getRole_name());
        eventValue.put("cp_sid", cosumerData.getCpsid());
    }

    @Override
    public void submitUserLevel(Context context, CosumerData cosumerData, int level) {
        Bundle params = new Bundle();
        fbSetCosumerData(cosumerData, params);
        params.putString("fb_level", "" + level);
        DataStore.getInstance().getFbLogger().logEvent("fb_mobile_level_achieved", params);
        Map<String, Object> eventValue = new HashMap<>();
        afSetCosumerData(cosumerData, eventValue);
        eventValue.put("af_level", level);
        AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved", eventValue);
    }

    @Override
    public void submitPayInfo(Context context, ProductData productData) {
        commitPayEventWeb(productData, context);
        logPurchaseEventWeb(productData, context);
    }

    @Override
    public void queryGoods(Context context) {
    }

    /**
     * Sends the amount text unchanged as af_revenue, without parsing; commitPayEvent below parses
     * it instead.
     */
    public void commitPayEventWeb(ProductData productData, Context context) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", productData.getId());
        eventValue.put("af_currency", productData.getPrice_currency_code());
        eventValue.put("af_revenue", productData.getPrice_amount());
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_purchase", eventValue);
    }

    /**
     * Parses the amount to a double and skips the event when CommonUtil returns -1.
     */
    public void commitPayEvent(ProductData productData, Context context) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", productData.getId());
        eventValue.put("af_currency", productData.getPrice_currency_code());
        double amount = CommonUtil.getDoubleValue(productData.getPrice_amount());
        if(amount == -1) {
            return;
        }
        eventValue.put("af_revenue", amount);
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_purchase", eventValue);
    }

    /**
     * ONE store variant: the currency is fixed to KRW, and the price text is parsed the same way,
     * with -1 skipping the event.
     */
    public void commitOneStorePayEvent(ProductDetail productDetail, Context context) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", productDetail.getProductId());
        eventValue.put("af_currency", "KRW");
        double amount = CommonUtil.getDoubleValue(productDetail.getPrice());
        if(amount == -1) {
            return;
        }
        eventValue.put("af_revenue", amount);
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_purchase", eventValue);
    }

    /**
     * Facebook purchase log for web payments, which needs the amount to be a whole number.
     * "990000" logs 990000, while "0.99" throws NumberFormatException and logs 0.
     * Currency.getInstance throws if the currency code is not a valid ISO 4217 code.
     */
    private void logPurchaseEventWeb(ProductData productData, Context context) {
        if(DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            DataStore.getInstance().setFbLogger(logger);
        }
        String priceAmount = productData.getPrice_amount();
        Long amount = 0L;
        try {
            amount = Long.parseLong(priceAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        BigDecimal value = BigDecimal.valueOf(amount.longValue());
        Currency currency = Currency.getInstance(productData.getPrice_currency_code());

        Bundle params = new Bundle();
        params.putString("content_type", "inapp");
        params.putString("content_id", productData.getId());
        DataStore.getInstance().getFbLogger().logPurchase(value, currency, params);
    }

    /**
     * Like logPurchaseEventWeb, but it parses the amount as a double, so "0.99" logs 0.99; a -1
     * result skips the event.
     */
    public void logPurchaseEvent(ProductData productData, Context context) {
        if(DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            DataStore.getInstance().setFbLogger(logger);
        }
        double amount = CommonUtil.getDoubleValue(productData.getPrice_amount());
        if(amount == -1) {
            return;
        }
        BigDecimal value = BigDecimal.valueOf(amount);
        Currency currency = Currency.getInstance(productData.getPrice_currency_code());

        Bundle params = new Bundle();
        params.putString("content_type", "inapp");
        params.putString("content_id", productData.getId());
        DataStore.getInstance().getFbLogger().logPurchase(value, currency, params);
    }

    /**
     * Prepares Firebase Auth and the Google sign-in client. mAuth is then used by onStart,
     * googleLogout, firebaseAuthWithGoogle and handleFacebookAccessToken.
     */
    public void initGoogleAuth(Context context) {
        mContext = context;
        // google登录
        mAuth = FirebaseAuth.getInstance();

        initGoogleLogin(context);
    }

    @Override
    public void initGoogleLogin(Context context) {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientId())
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Logs a Facebook login event with the user name, creating the shared logger from mContext if
     * needed.
     */
    public void logLoginEvent(String userName) {
        if(DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            DataStore.getInstance().setFbLogger(logger);
        }
        Bundle params = new Bundle();
        params.putString("userName", userName);
        DataStore.getInstance().getFbLogger().logEvent("login", params);
    }
    /**
     * naver登录
     * @param context
     */
    @Override
    public void initNaverLogin(Context context) {
        L.e("initNaver", "initNaverLogin");
        mOAuthLoginModule = OAuthLogin.getInstance();
        //개발자 센터에 애플리케이션을 등록하후 클라이언트 ID, clientSecret를 받는 key
        mOAuthLoginModule.init(context
                , DataStore.getInstance().getNaverClientId()
                , DataStore.getInstance().getNaverClientSecret()
                , DataStore.getInstance().getNaverClientName());
    }

    @Override
    public void naverLogin(Activity activity, final NaverLoginListener naverLoginListener) {
        if(mOAuthLoginModule != null) {
            mOAuthLoginModule.startOauthLoginActivity(activity,
                    new OAuthLoginHandler() {
                        @Override
                        public void run(boolean success) {
                            if (success) {
                                String accessToken = mOAuthLoginModule.getAccessToken(mContext);
                                String refreshToken = mOAuthLoginModule.getRefreshToken(mContext);
                                long expiresAt = mOAuthLoginModule.getExpiresAt(mContext);
                                String tokenType = mOAuthLoginModule.getTokenType(mContext);
                                L.e("naverlogin", "expiresAt===" + expiresAt);
                                naverLoginListener.onSuccess(mOAuthLoginModule);
                            } else {
                                naverLoginListener.onFailed(mOAuthLoginModule);
                                String errorCode = mOAuthLoginModule.getLastErrorCode(mContext).getCode();
                                String errorDesc = mOAuthLoginModule.getLastErrorDesc(mContext);

                            }
                        }
                    });
        }
    }

    /**
     * Signs out any Firebase user left from an earlier session; mAuth must already be set by
     * initGoogleAuth.
     */
    public void onStart() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser != null) {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Override
    public void googleLogin(Activity activity) {
        if(mGoogleSignInClient == null) {
            Toast.makeText(activity, R.string.google_not_init, Toast.LENGTH_SHORT).show();
            return;
        }
        if(DataStore.getInstance().isLogin()) {
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }



    @Override
    public void googleLogout() {
        if(mAuth != null){
            if(mAuth.getCurrentUser()!= null)
                mAuth.signOut();
        }
        if(mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener((Activity) mContext, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            JSONObject code = new JSONObject();
                            try {
                                code.put("code", 0);
                                code.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }

    @Override
    public void naverLogout() {
        if(mOAuthLoginModule != null) {
            mOAuthLoginModule.logout(mContext);
        }
    }

    @Override
    public void facebookLogout() {
        if((AccessToken.getCurrentAccessToken() != null) && (!AccessToken.getCurrentAccessToken().isExpired())){
            LoginManager.getInstance().logOut();
        }
    }


    @Override
    public void firebaseAuthWithGoogle(final GoogleSignInAccount acct, final AppLoginListener listener, final String channel) {
        L.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener((Activity) mContext, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        tokenSign(acct, listener, channel);

                    } else {
                        // If sign in fails, display a message to the user.
                        Log.w(TAG, "signInWithCredential:failure", task.getException());
                        listener.onLoginFailed(0, task.getException().getMessage());
                    }
                }
            });
    }

    @Override
    public void exit(Activity context){
        ExitDialog exitDialog = new ExitDialog(context);
        exitDialog.show();
    }

    @Override
    public void emailVerify(Activity context) {

    }

    /**
     * Asks the server whether the user id is still logged in and passes the raw reply, or the
     * error, straight to the listener.
     */
    public void checkLoginStatus(String userId, final CheckLoginStatusListener checkLoginStatusListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        UrlHttpUtil.post(Constant.DATA_SDK_CHECK_LOGIN_STATUS, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("checkLoginStatus请求失败:", "code==" + errorNumber + "error:" + errorMessage);
                checkLoginStatusListener.onGetLoginStatusFailed(errorNumber, errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                L.e("checkLoginStatus请求成功:", response);
                checkLoginStatusListener.onGetLoginStatusSuccess(response);
            }
        });
    }

    @Override
    public void tokenSign(final GoogleSignInAccount account, final AppLoginListener listener, final String channelId) {

        Log.e(TAG, "tokenSign:idtoken--- >   " + (account.getIdToken() != null));
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("id_token", account.getIdToken());
        params.put("name", account.getDisplayName());
        params.put("email", account.getEmail());
        params.put("nickname", account.getGivenName());
        params.put("channel_id", channelId);
        //googlechannelId固定为1
        params.put("channel_id", "1");
        addDeviceMessage(params);

        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                ToastUtil.showNetwork(mContext);
                listener.onLoginFailed(errorNumber, errorMessage);
                L.e("请求返回:", errorMessage);
            }

            @Override
            public void onResponseData(String jsonStr) {
                listener.onLoginSuccess(jsonStr, 1, DataStore.getInstance().getUrlData().getBall_switch());
                L.e("请求返回:", jsonStr);
                saveLoginResult(jsonStr);
            }
        });


    }

    /**
     * Logs in on channel 5 with an id token from the caller, using the same device fields and
     * reply handling as tokenSign.
     */
    public void validateIdToken(String id_token, final AppLoginListener listener) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("channel_id", "5");
        params.put("id_token", id_token);
        addDeviceMessage(params);
        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                listener.onLoginFailed(errorNumber, errorMessage);
                L.e("请求返回:", errorMessage);
            }

            @Override
            public void onResponseData(String jsonStr) {
                listener.onLoginSuccess(jsonStr, 1, DataStore.getInstance().getUrlData().getBall_switch());
                saveLoginResult(jsonStr);
                L.e("请求返回:", jsonStr);
                saveLoginResult(jsonStr);
            }

        });
    }

    @Override
    public void facebookLogin(Activity activity, final FaceBookLoginListener listener) {
        if(DataStore.getInstance().isLogin()) {
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(activity,Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailed(error.getMessage());
            }

        });
    }

    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager!=null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleFacebookAccessToken(AccessToken token, final AppLoginListener listener, final String channelId) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener((Activity)mContext, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        L.e(TAG, "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();

                    } else {
                        L.e(TAG, task.getException().getMessage());
                        listener.onLoginFailed(0, task.getException().getMessage());
                    }
                }
            });
    }

    @Override
    public void fbTokenSign(final AppLoginListener listener, String channelId) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        Profile mFaceBookProfile = Profile.getCurrentProfile();
        String name = "";
        if (mFaceBookProfile != null && mFaceBookProfile.getName() != null) {
            name = mFaceBookProfile.getName();
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // getCurrentAccessToken returns null when no one is logged in to Facebook, which makes
        // this line throw, so this method must follow a successful Facebook login.
        params.put("id_token", accessToken.getToken());

        // user_info is a JSON object holding only the Facebook user id, for example {"id":"123"}.
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("id", accessToken.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("user_info", userJson.toString());

        params.put("name", name);
        params.put("email", "");
        params.put("nickname", name);
        //facebook channel id固定为2

        params.put("channel_id", "2");
        addDeviceMessage(params);

        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                //facebook登录失败注销facebook登录
                L.e("请求返回:", errorMessage);
                // On a server failure the local Facebook session is ended, so the next attempt
                // starts with a fresh login.
                facebookLogout();
                listener.onLoginFailed(errorNumber, errorMessage);
            }

            @Override
            public void onResponseData(String jsonStr) {

                L.e("请求返回:", jsonStr);
                listener.onLoginSuccess(jsonStr, 1, DataStore.getInstance().getUrlData().getBall_switch());
                saveLoginResult(jsonStr);

            }
        });
    }

    @Override
    public void checkIsLogin(Context context, AppLoginListener listener) {

        DataStore.getInstance().setAppLoginListener(listener);
        //判断登录缓存是否存在
        String storeToken = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        L.e(TAG, "checkIsLogin: token   ---  >   " + !TextUtils.isEmpty(storeToken));
        //登录缓存token为空
        if(TextUtils.isEmpty(storeToken)) {
            SDKOtherLoginActivity.Open((Activity) context);
            return;
        }
        //根据本地缓存的过期时间戳比较时间
        long tokenExpire = (long) SharedPreferenceUtil.getPreference(context, "token_expire", 0L);
        // token_expire is in seconds, and a token expiring within the next 24 hours counts as
        // expired. With now at 1,000,000 s, an expiry of 1,050,000 is below 1,086,400, so the
        // cache is cleared and the login screen opens; 0 means nothing is cached.
        if(tokenExpire == 0 || tokenExpire <= System.currentTimeMillis() / 1000 + 24 * 60 * 60) {
            cleanLoginCache(context);
            SDKOtherLoginActivity.Open((Activity) context);
        }else {
            // The cached reply is the JSON that saveLoginResult stored; if it does not parse into
            // user data, neither the listener nor the login screen is triggered.
            String loginRes = (String) SharedPreferenceUtil.getPreference(context, "key_login_res", "");
            UserInfo userInfo = FastJson.pareseObject(loginRes, UserInfo.class);
            if (userInfo != null && userInfo.getData() != null) {
                if (userInfo != null && userInfo.getData() != null) {
                    DataStore.getInstance()
                            .setLogin(true)
                            .setUserInfo(userInfo.getData());
                }
                // The listener hears of success before the refresh request, using the cached reply
                // text.
                listener.onLoginSuccess(loginRes, 1, DataStore.getInstance().getUrlData().getBall_switch());
                //根据本地缓存情况刷新用户登录token
                if (userInfo != null && userInfo.getData() != null && userInfo.getData().getToken() != null && userInfo.getData().getId() != null) {
                    refreshLoginToken(context, userInfo.getData().getToken(), userInfo.getData().getId());
                }
            }

        }
    }



    /**
     * Marks the user logged out and blanks the three cached login keys that checkIsLogin and the
     * requests read.
     */
    private void cleanLoginCache(Context context) {

        DataStore.getInstance().setLogin(false);
        SharedPreferenceUtil.savePreference(context, "token_expire", 0L);
        SharedPreferenceUtil.savePreference(context, "token", "");
        SharedPreferenceUtil.savePreference(context, "key_login_res", "");
    }

    /**
     * Stores a code-1 login reply: the login flag and user data go to DataStore, and the raw
     * reply, token and expiry go to preferences through mContext. Any exception is caught, so
     * writes made before it remain.
     */
    public void saveLoginResult(String jsonStr) {
        try {
            UserInfo userInfo = FastJson.pareseObject(jsonStr, UserInfo.class);
            if (userInfo != null && userInfo.getCode() == 1) {
                if (userInfo != null && userInfo.getData() != null) {
                    DataStore.getInstance()
                            .setLogin(true)
                            .setUserInfo(userInfo.getData());
                }
                SharedPreferenceUtil.savePreference(mContext, "key_login_res", jsonStr);
                SharedPreferenceUtil.savePreference(mContext, "token", userInfo.getData().getToken());
                SharedPreferenceUtil.savePreference(mContext, "token_expire", userInfo.getData().getToken_expire());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds version and device details from DataStore's DeviceInfo to login requests; DeviceInfo
     * must have been set by saveConfigParams.
     */
    private void addDeviceMessage(Map<String, String> params) {
        if(DataStore.getInstance() != null) {
            params.put("version", DataStore.getInstance().getDeviceInfo().getVersion());
            params.put("device", DataStore.getInstance().getDeviceInfo().getDevice());
            params.put("device_brand", DataStore.getInstance().getDeviceInfo().getDevice_brand());
            params.put("device_model", DataStore.getInstance().getDeviceInfo().getDevice_model());
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
            params.put("device_os", DataStore.getInstance().getDeviceInfo().getSystem_version());
            params.put("refer", "android");
        }
    }

    /**
     * Exchanges the cached token for a fresh one. A code-1 reply replaces the user data and the
     * cached reply; when a token is present, it is saved, passed to FirebaseUtil, and the
     * announcement may open. The expiry is saved last, and failures are only logged.
     */
    private void refreshLoginToken(final Context context, String token, String userId) {
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        params.put("user_id", userId);
        UrlHttpUtil.post(Constant.DATA_SDK_REFRESH_TOKEN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求结果", errorMessage);
            }

            @Override
            public void onResponseData(String response) {
                try {
                    L.e("请求刷新token", response);
                    UserInfo userInfo = FastJson.pareseObject(response, UserInfo.class);
                    if (userInfo != null && userInfo.getCode() == 1) {
                        if (userInfo != null && userInfo.getData() != null) {
                            DataStore.getInstance()
                                    .setUserInfo(userInfo.getData());

                            SharedPreferenceUtil.savePreference(context, "key_login_res", response);
                            if (userInfo.getData().getToken() != null) {
                                SharedPreferenceUtil.savePreference(context, "token", userInfo.getData().getToken());
                                FirebaseUtil.getFirebaseToken(context, userInfo.getData().getToken());
                                    //判断公告是否为空
                                    if(!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                                        //获取是否开启弹窗开关
                                        if(1 == DataStore.getInstance().getUrlData().getIs_show_notice()){
                                            AnnouncementActivity.Open((Activity) context);
                                        }
                                    }
                            }
                            SharedPreferenceUtil.savePreference(context, "token_expire", userInfo.getData().getToken_expire());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Logs out through the server. When no one is logged in, it closes all activities and returns
     * without calling the listener. Otherwise Google and Facebook are signed out locally before
     * the request, so they stay signed out even if the server call fails.
     */
    public void logout(final Context context, final LogoutListener logoutListener) {
        L.i("==========logout==========");
        if(!DataStore.getInstance().isLogin()) {
            AppManager.getAppManager().finishAllActivity();
            return;
        }

        googleLogout();
        facebookLogout();
        String storeToken = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", storeToken);

        UrlHttpUtil.post(Constant.DATA_LOGOUT, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                logoutListener.onLogoutFailed(errorMessage);
                L.e("请求返回", errorMessage);
            }

            @Override
            public void onResponseData(String jsonStr) {
                L.e("请求返回", jsonStr);
                // Only a server reply clears local state: the menu is closed, the float view
                // removed and the cache wiped, then AppsFlyer and Facebook logout events are sent
                // and the listener is told.
                AppManager.getAppManager().finishActivity(MenuActivity.class);
                FloatMenuManager.getInstance().destroyFloatView();
                cleanLoginCache(context);
                //af上报注销登录
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("user_logout", "user_logout");
                AppsFlyerLib.getInstance().trackEvent(context, "註銷登入", eventValue);
                //fb日志log
                if(DataStore.getInstance().getFbLogger() == null) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                    DataStore.getInstance().setFbLogger(logger);
                }
                DataStore.getInstance().getFbLogger().logEvent("logout");
                logoutListener.onLogoutSuccess();

            }
        });

    }

    /**
     * Runs requestApi off the main thread on a new thread. Both listener callbacks run on that
     * worker thread, so any UI work in them must move to the main thread.
     */
    public void getNaverLoginUserMessage(final Context context, final OAuthLogin mOAuthLoginInstance, final NaverUserMessageListener naverUserMessageListener) {
        //在子线程请求naver用户信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = mOAuthLoginInstance.requestApi(context, mOAuthLoginInstance.getAccessToken(context), naverUrl);
                if (result != null) {
                    naverUserMessageListener.onGetMessageSuccess(result);
                } else {
                    naverUserMessageListener.onGetMessageFail();
                }
            }
        }).start();
    }

    @Override
    public void naverTokenSign(String naverUserMessage, String accessToken, final AppLoginListener listener, final String channelId) {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("id_token", accessToken);

        NaverUserMessageBean naverUserMessageBean = FastJson.pareseObject(naverUserMessage, NaverUserMessageBean.class);
        // The parsed profile must contain a response object; its name fills both name and
        // nickname.
        String userName = naverUserMessageBean.getResponse().getName();
        params.put("name", userName);
        params.put("email",naverUserMessageBean.getResponse().getEmail());
        params.put("nickname", userName);
        params.put("channel_id",channelId);
        addDeviceMessage(params);

        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                //naver登录失败注销naver登录
                L.e("请求返回:", errorMessage);
                naverLogout();
                listener.onLoginFailed(errorNumber, errorMessage);
            }

            @Override
            public void onResponseData(String jsonStr) {
                L.e("请求返回:", jsonStr);
                listener.onLoginSuccess(jsonStr, 1, DataStore.getInstance().getUrlData().getBall_switch());
                saveLoginResult(jsonStr);
            }


        });
    }

    /**
     * Opens the ONE store pay activity; context must be an Activity for the cast.
     */
    public void oneStorePay(Context context, String extension, CosumerData cosumerData) {
        OneStorePayActivity.open((Activity)context, extension, cosumerData);
    }

    /**
     * Gets an order token from the server before a ONE store purchase, with the same login and
     * consumer-data checks as the Google order request. app_id is the package name of mContext,
     * and the currency is fixed to KRW. A reply with a non-empty data field goes as text to
     * onGetTokenSuccess; otherwise its msg goes to onGetTokenFailed.
     */
    public void getOneStoreToken(Context context, ProductDetail productDetail, OneStoreTokenListener oneStoreTokenListener) {
        LoadView.showLoading(context);
        if(DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(OneStorePayActivity.class);
            return;
        }
        UserInfo.DataBean userInfo = DataStore.getInstance().getUserInfo();

        if(DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, R.string.role_info_not_find, Toast.LENGTH_SHORT).show();
            AppManager.getAppManager().finishActivity(OneStorePayActivity.class);
            return;
        }
        CosumerData cosumerData = DataStore.getInstance().getCosumerData();



        //keys
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userInfo.getId());
        params.put("app_id",mContext.getPackageName());
        params.put("token", userInfo.getToken());
        params.put("gid", cosumerData.getGame_id());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());

        params.put("product_id", productDetail.getProductId());
        params.put("product_name", productDetail.getTitle());
        params.put("product_price", productDetail.getPrice());
        params.put("currency_code", "KRW");
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null){
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        }
        UrlHttpUtil.post(Constant.DATA_PAY_ONE_STORE_TOKEN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                oneStoreTokenListener.onGetTokenFailed(errorMessage);
                L.e("getOneStoreToken", errorMessage);
                ToastUtil.showNetwork(context);
                LoadView.stopLoading(3, new LoadView.DismissListener() {
                    @Override
                    public void dismiss() {
                        AppManager.getAppManager().finishActivity(OneStorePayActivity.class);
                    }
                });
            }

            @Override
            public void onResponseData(String response) {
                LoadView.stopLoading(2);
                try {
                    JSONObject object = new JSONObject(response) ;
                    String dataStr = object.optString("data");
                    L.e("请求返回", response);
                    if(!TextUtils.isEmpty(dataStr)) {
                        oneStoreTokenListener.onGetTokenSuccess(dataStr);
                    } else {
                        oneStoreTokenListener.onGetTokenFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Verifies a ONE store purchase. Retries follow the same shared retryTimes rule as the Google
     * checks, and any reply goes to onSuccess unparsed.
     */
    public void checkOneStoreOrder(String purchaseData, String signature, String appid, String consumerData, final OnPayListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("purchaseData", purchaseData);
        params.put("purchaseSignature", signature);
        params.put("app_id", appid);
        params.put("consumer_data", consumerData);
        UrlHttpUtil.post(Constant.DATA_ONE_STORE_PURCHASE_VERIFY, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求返回", errorNumber + errorMessage);
                retryTimes++;
                if(retryTimes < 3) {
                    checkOneStoreOrder(purchaseData, signature, appid, consumerData, listener);
                }else {
                    listener.onFailed(errorNumber, errorMessage);
                }
            }

            @Override
            public void onResponseData(String response) {
                listener.onSuccess(response);
                L.e("请求返回", response);
            }
        });
    }

    @Override
    public void SeriveInfo(Context context, ServiceInfo serviceInfo, ServiceLoginListener listener) {
        //区服登录签名
        String signMsg = "sid=" + serviceInfo.getSid() + "&role_id=" + serviceInfo.getRole_id()
                + "&role_name=" + serviceInfo.getRole_name() + "||YOUR_SIGN_KEY";
        String sign = MD5Tool.calcMD5(signMsg.getBytes());
        String storeToken = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map params = UrlUtil.getUrlDataParams();
        params.put("token", storeToken);
        params.put("sid", serviceInfo.getSid());
        params.put("role_name", serviceInfo.getRole_name());
        params.put("role_level", serviceInfo.getRole_level());
        params.put("role_id", serviceInfo.getRole_id());
        params.put("sign", sign);
        UrlHttpUtil.post(Constant.DATA_SDK_SERVICE_LOING, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求结果", errorMessage);
                listener.serviceloginerror();
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果SeriveInfo--- >  ", response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optInt("code") == 1) {
                        listener.serviceloginsucces();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.serviceloginerror();
            }
        });
    }

    @Override
    public void submitRoleInfo(Context context, RoleInfo roleInfo, SubmitRoleinfoListener listener) {
        Log.e(TAG, "SeriveInfo: 区服上报开始");
        String storeToken = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map params = UrlUtil.getUrlDataParams();
        params.put("token", storeToken);
        params.put("sid", roleInfo.getSid());
        params.put("role_name", roleInfo.getRole_name());
        params.put("role_level", roleInfo.getRole_level());
        params.put("role_id", roleInfo.getRole_id());
        UrlHttpUtil.post(Constant.DATA_SDK_UPDATEGAMEUSERINFO, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorNumber, String errorMessage) {
                L.e("请求结果", errorMessage);
                listener.submitRoleinfoerror();
            }

            @Override
            public void onResponseData(String response) {
                L.e("请求结果SeriveInfo--- >  ", response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optInt("code") == 1) {
                        listener.submitRoleinfoSuccess();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.submitRoleinfoerror();
            }
        });
    }

    /**
     * Private helper that returns DataStore's login flag.
     */
    private boolean checkIsLogin() {
        if(DataStore.getInstance().isLogin()) {
            return true;
        }
        return false;
    }

    @Override
    public void adjustSubimt(String event) {
    }

    public void saveOneStoreProductDetail(ProductDetail productDetail) {
    }

    @Override
    public void sdkLogin(Activity activity) {
    }

    @Override
    public void sdkPay(Activity activity, String extension, CosumerData cosumerData) {
    }

    @Override
    public void sdkRegister(Activity activity) {
    }

    @Override
    public void sdkhuaweipay(Activity activity, String extension, CosumerData cosumerData) {
    }

}
