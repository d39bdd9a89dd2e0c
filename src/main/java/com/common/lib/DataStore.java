/*
 * Holds shared state in one lazily created instance: device and game parameters, the login flag
 * and current user, product and purchase data, credentials and ids for several services,
 * listeners, the Firebase auth handle and the Facebook event logger. Other code fills it through
 * setters, most of which return the same instance so calls can be chained, and reads values back
 * through getters. Nothing here validates or copies what it is given. clearData resets many fields
 * but not all, so some settings survive a reset.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.sdk.Constant;
import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;
import com.common.lib.entity.GameParams;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.PayListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.onestore.iap.api.ProductDetail;

/**
 * The fields are plain and unsynchronized, and every getter returns the stored reference as is, so
 * a caller that changes a returned object changes what every other reader sees.
 */
public class DataStore {

    private DeviceInfo deviceInfo;

    private boolean isLogin;

    private GameParams gameParams;

    public ActiveUrlInfo.DataBean getUrlData() {
        return urlData;
    }

    /**
     * Starts as an empty DataBean, so getUrlData returns a non-null value before any setter runs.
     * After clearData it is null, and getUrlData keeps returning null until setUrlData is called
     * again, so readers after a reset need a null check.
     */
    private ActiveUrlInfo.DataBean urlData = new ActiveUrlInfo.DataBean();

    public DataStore setUrlData(ActiveUrlInfo.DataBean urlData) {
        this.urlData = urlData;
        return this;
    }

    private Context context;

    private UserInfo.DataBean userInfo;

    private ProductData productData;

    private FirebaseAuth mAuth;

    private FloatAccountChangeListner mFloatAccountChangeListner;

    private String afDevKey;

    private String googleClientId;

    //fb logger
    private AppEventsLogger logger;

    private CosumerData cosumerData;

    private String baseUrl;

    /**
     * Defaults to true, and clearData leaves it alone, so logging stays on unless
     * setShowLog(false) is called.
     */
    private boolean showLog = true;

    private PayListener payListener;
    /*
     * naver Id
     * */
    private String naverClientId;
    private String naverClientSecret;
    private String naverClientName;
    /*
     * onestore
     * */
    private String oneStorePublicKey;

    private AppLoginListener appLoginListener;

    private ProductDetail productDetail;

    private String aiHelpAppkey;
    private String aiHelpAppId;
    private String aiHelpDomain;
    private String platformId;
    private String aggregatepayId;

    private String sandBoxMode;

    private String weChatWapPay;

    public String getWeChatWapPay() {
        return weChatWapPay;
    }

    public DataStore setWeChatWapPay(String weChatWapPay) {
        this.weChatWapPay = weChatWapPay;
        return this;
    }

    public String getSandBoxMode() {
        return sandBoxMode;
    }

    public DataStore setSandBoxMode(String sandBoxMode) {
        this.sandBoxMode = sandBoxMode;
        return this;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    /**
     * Unlike most setters here, this returns void, so it has to end a setter chain rather than sit
     * inside one.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public DataStore setUserInfo(UserInfo.DataBean userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public UserInfo.DataBean getUserInfo() {
        return userInfo;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single DataStore, on
     * the first getInstance call. Class initialization runs once even when several threads call at
     * the same time, so no lock is needed.
     */
    private static class DataStoreHolder {
        private final static DataStore dataStore = new DataStore();
    }

    public DataStore setAuth(FirebaseAuth mAuth) {
        this.mAuth = mAuth;
        return this;
    }

    public FirebaseAuth getmAuth() {
        return mAuth;
    }

    public String getPlatformId() {
        return platformId;
    }

    public DataStore setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public String getAggregatepayId() {
        return aggregatepayId;
    }

    public DataStore setAggregatepayId(String aggregatepayId) {
        this.aggregatepayId = aggregatepayId;
        return this;
    }

    public DataStore setFloatAccountChangeListener(FloatAccountChangeListner listner) {
        this.mFloatAccountChangeListner = listner;
        return this;
    }

    public FloatAccountChangeListner getmFloatAccountChangeListner() {
        return mFloatAccountChangeListner;
    }

    public DataStore setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same object on every call, so every caller reads and writes one shared set of
     * fields.
     */
    public static DataStore getInstance() {
        return DataStoreHolder.dataStore;
    }

    /**
     * Sets isLogin to false and nulls the session, product and configuration fields listed below.
     * afDevKey, googleClientId and baseUrl become empty strings rather than null, so their getters
     * still return a non-null String. payListener, appLoginListener, showLog, the naver values,
     * oneStorePublicKey and the aiHelp fields are not touched and keep their last values.
     */
    public void clearData() {
        isLogin = false;
        deviceInfo = null;
        gameParams = null;
        urlData = null;
        context = null;
        userInfo = null;
        productData = null;
        mAuth = null;
        mFloatAccountChangeListner = null;
        afDevKey = "";
        googleClientId = "";
        logger = null;
        cosumerData = null;
        baseUrl = "";
        productDetail = null;
        platformId = null;
        aggregatepayId = null;
        sandBoxMode = null;
        weChatWapPay = null;
    }

    public ProductData getProductData() {
        return productData;
    }

    public DataStore setProductData(ProductData productData) {
        this.productData = productData;
        return this;
    }

    public DataStore setGoogleClientId(String clientId) {
        this.googleClientId = clientId;
        return this;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public DataStore setAfDevKey(String afDevKey) {
        this.afDevKey = afDevKey;
        return this;
    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public DataStore setFbLogger(AppEventsLogger logger) {
        this.logger = logger;
        return this;
    }

    public AppEventsLogger getFbLogger() {
        return logger;
    }

    public DataStore setCosumerData(CosumerData cosumerData) {
        this.cosumerData = cosumerData;
        return this;
    }

    public CosumerData getCosumerData() {
        return cosumerData;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DataStore setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        Constant.setBaseUrl(baseUrl);
        return this;
    }

    public boolean getShowLog() {
        return showLog;
    }

    public DataStore setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public String getNaverClientId() {
        return naverClientId;
    }

    public DataStore setNaverClientId(String naverClientId) {
        this.naverClientId = naverClientId;
        return this;
    }

    public String getNaverClientSecret() {
        return naverClientSecret;
    }

    public DataStore setNaverClientSecret(String naverClientSecret) {
        this.naverClientSecret = naverClientSecret;
        return this;
    }

    public String getNaverClientName() {
        return naverClientName;
    }

    public DataStore setNaverClientName(String naverClientName) {
        this.naverClientName = naverClientName;
        return this;
    }

    public String getOneStorePublicKey() {
        return oneStorePublicKey;
    }

    public DataStore setOneStorePublicKey(String oneStorePublicKey) {
        this.oneStorePublicKey = oneStorePublicKey;
        return this;
    }

    public AppLoginListener getAppLoginListener() {
        return appLoginListener;
    }

    /**
     * Returns void like setPayListener, so it cannot be chained with the fluent setters.
     */
    public void setAppLoginListener(AppLoginListener listener) {
        this.appLoginListener = listener;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public DataStore setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
        return this;
    }

    public DataStore setAiHelpAppkey(String appKey) {
        this.aiHelpAppkey = appKey;
        return this;
    }

    public String getAiHelpAppkey() {
        return aiHelpAppkey;
    }

    public DataStore setAiHelpAppId(String appId) {
        this.aiHelpAppId = appId;
        return this;
    }

    public String getAiHelpAppId() {
        return aiHelpAppId;
    }

    public DataStore setAiHelpDomain(String domain) {
        this.aiHelpDomain = domain;
        return this;
    }

    public String getAiHelpDomain() {
        return aiHelpDomain;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public DataStore setLogin(boolean login) {
        isLogin = login;
        return this;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DataStore setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public DataStore setGameParams(GameParams gameParams) {
        this.gameParams = gameParams;
        return this;
    }

}
