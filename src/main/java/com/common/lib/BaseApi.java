/*
 * Declares the full SDK contract: initialisation and teardown, Google Play billing, Facebook,
 * Google and Naver login, account and payment screens, server login, role reporting, the floating
 * menu, gift bag, language switching and tracking. The nested AbsBaseApi holds the register, login
 * and logout trio that BaseChildApi implements alongside its BaseCommonApi parent. Login methods
 * report through AppLoginListener, and several take a code string next to the token. Payment
 * methods pass CosumerData and report through PayListener or OnPayListener.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.entity.CosumerData;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.NaverLoginListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.sdk.GameAction;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface BaseApi {

    /**
     * 初始化各项相关数据
     *
     * @param context 上下文
     */
    void initData(Context context);

    /**
     * destroy sdk when close it.
     */
    void destroySDK();

    /*##############################################
##################GOOGLE PAY##################
##############################################*/

    /**
     * 谷歌支付初始化,初始化各项相关数据
     * @param context           上下文
     * @param productId         商品id
     */
    void initGooglePay(Context context, String productId, CosumerData cosumerData, PayListener payListener);

    /**
     * 查询商品
     *
     * @param context 此上下营换成activity
     */
    void queryGoods(Context context);

    /**
     * 检查更新
     */
    void checkUpdate(Activity context);

    /**
     * 支付
     *
     * @param context   上下文
     * @param productId 支付商品名非csv中product——id
     */
    void googlePay(Context context, String productId);

    /**
     * 网页支付
     */
    void webPay(Activity context, CosumerData cosumerData);

    /**
     * 进行支付后的订单核查
     *
     * @param json      原始凭据
     * @param signature 签名
     */
    void checkGoogleOrder(String json, String signature, CosumerData cosumerData, ProductData productData, OnPayListener googlePayListener);

    /**
     * facebook 登入结果回调
     */
    void onFacebookResult(int requestCode, int resultCode, Intent data);

    /**
     * @param purchaseToken     订单凭据
     * @param purchaseData      订单数据
     * @param purchaseSignature 签名
     */
    void consumeGoods(Context activity, String purchaseToken, String purchaseData, String purchaseSignature, CosumerData cosumerData, ProductData productData, OnPayListener onPayListener);

    /*##############################################
##################PAY##################
##############################################*/

    void sdkPay(Activity activity, String productId, CosumerData cosumerData);

    /*##############################################
##################LOGIN##################
##############################################*/

    /**
     * 游戏激活接口
     *
     * @param activeListener 接口回调
     */
    void active(String adid, ActiveListener activeListener);

    /**
     * 游戏激活接口
     *
     * @param activeListener 接口回调
     */
    void active(ActiveListener activeListener, Activity activity);

    /**
     * facebookLogin
     *
     * @param mContext activity context
     * @param listener FaceBookLoginListener
     */
    void facebookLogin(Activity mContext, final FaceBookLoginListener listener);

    /**
     * facebook登出
     */
    void facebookLogout();

    /**
     * facebook AccessToken 获取facebook登入凭证
     *
     * @param token  facebook凭证
     */
    void handleFacebookAccessToken(AccessToken token, AppLoginListener listener, String channelId);

    /**
     * 获取gp账号token
     *
     * @param listener 回调
     * @param account  谷歌凭证
     */
    void firebaseAuthWithGoogle(GoogleSignInAccount account, AppLoginListener listener, String channelId);

    /**
     * 初始化Google配置
     *
     * @param mContext activity context
     */
    void initGoogleLogin(Context mContext);

    /**
     * goole账号登入
     *
     * @param mContext activity context
     */
    void googleLogin(Activity mContext);

    /**
     * google账号登出
     */
    void googleLogout();

    /**
     * 检查是否登入
     *
     * @param mContext      activity context
     * @param localListener 登入回调
     */
    void checkIsLogin(Context mContext, AppLoginListener localListener);

    /**
     * google登入产生凭证
     *
     * @param account  google 凭证
     * @param listener 登入监听对象
     */
    void tokenSign(GoogleSignInAccount account, AppLoginListener listener, String channelId);

    /**
     * BaseChildApi implements this by opening SDKRegisterActivity. Its sdkLogin and emailVerify
     * open SDKOtherLoginActivity and SendEmailCodeActivity, all without calling the parent.
     */
    void sdkRegister(Activity mContext);

    void sdkLogin(Activity mContext);

    void sdkhuaweipay(Activity mContext, String productId, CosumerData cosumerData);

    void emailVerify(Activity mContext);

    void exit(Activity mContext);

    /**
     * Takes a GameAction alongside the consumer data, while submitUserLevel passes an int level
     * instead.
     */
    void submitUserInfo(Context activityContext, GameAction action, CosumerData data);

    void submitUserLevel(Context activityContext, CosumerData data, int level);

    /**
     * Carries ProductData rather than CosumerData.
     */
    void submitPayInfo(Context activityContext, ProductData data);

    /**
     * 遊戲資訊提交
     */
    void SeriveInfo(Context mContext, ServiceInfo serviceInfo, ServiceLoginListener listener);

    /**
     * Reports its outcome through SubmitRoleinfoListener, which NineFunSdk passes through
     * unchanged.
     */
    void submitRoleInfo(Context mContext, RoleInfo roleInfo, SubmitRoleinfoListener submitRoleinfoListener);

    /**
     * razerPay takes no listener, unlike nineFunpay and myCardFunpay, which each receive a
     * PayListener.
     */
    void razerPay(Context mContext, String productId, CosumerData cosumerData);

    void nineFunpay(Context mContext, String productId, CosumerData cosumerData, PayListener payListener);

    void myCardFunpay(Context mContext, String productId, CosumerData cosumerData, PayListener payListener);

    /**
     * 用户登入登出
     */
    interface AbsBaseApi {

        /**
         * 注册
         */
        void userRegister();

        /**
         * 使用原有账号登入
         */
        void useLogin();

        /**
         * 注销
         */
        void logout(LogoutListener listener);

    }

    /**
     * BaseChildApi forwards both floating view calls to its parent, and NineFunSdk exposes them to
     * the game with an Activity.
     */
    void showFloatView(Context mContext);

    void hideFloatView(Context mContext);

    /**
     * Gift bag show and hide take an Activity rather than a plain Context.
     */
    void showGigtBag(Activity activity);

    void hideGigtBag(Activity activity);

    /**
     * Takes the paid amount as a double, kept separate from its currency code and order id.
     */
    void paySuccess(double amount, String orderId, String currency);

    void adjustSubimt(String type);

    /**
     * NineFunSdk calls this on a freshly built BaseChildApi, which does not override it and so
     * uses the inherited implementation.
     */
    void setOnFloatAccountChangeListener(FloatAccountChangeListner listner);

    /**
     * Unlike handleFacebookAccessToken, this takes no Facebook token argument, yet it reports
     * through the same AppLoginListener.
     */
    void fbTokenSign(AppLoginListener listener, String channelId);

    /**
     * 切换语言
     *
     * @param mContext 上下文
     * @param lang     语言代码
     */
    void languageSwitch(Context mContext, String lang);

    /**
     * Naver login follows the Google pattern: an init call and a login call with its own listener,
     * then logout. A token-sign step takes the Naver profile and the access token and reports
     * through AppLoginListener.
     */
    void initNaverLogin(Context mContext);

    void naverLogin(Activity mContext, NaverLoginListener listener);

    void naverLogout();

    void naverTokenSign(String naverUserMessage, String accessToken, AppLoginListener listener, String channelId);

}
