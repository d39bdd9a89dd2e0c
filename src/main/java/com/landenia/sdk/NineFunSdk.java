/*
 * Offers the game-facing facade as a process-wide singleton. Each of its methods builds a fresh
 * BaseChildApi around the caller's context and forwards one call to it. Because the BaseChildApi
 * constructor runs initData, every facade call re-initialises the underlying API before acting.
 * The baseChildApi field only keeps the most recent object, and nothing else is carried between
 * calls.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;

import com.common.lib.entity.CosumerData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;

public class NineFunSdk {

    /**
     * Set on the first getInstance call and kept for as long as the class stays loaded.
     */
    private static NineFunSdk instance;

    /**
     * Every public method overwrites this field, so it refers only to the object built for the
     * latest call. No method reads an earlier value.
     */
    private BaseChildApi baseChildApi = null;

    public static NineFunSdk getInstance() {
        if (instance == null) {
            instance = new NineFunSdk();
        }
        return instance;
    }

    /**
     * 九方游戏初始化
     *
     * @param activity       activity实例
     * @param activeListener 实现注册回调函数
     */
    public void init(Activity activity, ActiveListener activeListener) {
        // Uses the active overload that takes the listener first and an Activity. The overload
        // taking a String key is not used here.
        baseChildApi = new BaseChildApi(activity);
        baseChildApi.active(activeListener, activity);
    }

    /**
     * 用户登入接口
     *
     * @param activity   activity实例
     * @param appLoginListener 实现登入回调函数
     */
    public void login(Activity activity, AppLoginListener appLoginListener) {
        // checkIsLogin is not declared in BaseChildApi, so this runs the inherited implementation,
        // which reports through appLoginListener.
        baseChildApi = new BaseChildApi(activity);
        baseChildApi.checkIsLogin(activity, appLoginListener);
    }

    /**
     * 用户登出
     *
     * @param activity 当前activity
     * @param listener 登出回调函数
     */
    public void loginOut(Activity activity, LogoutListener listener) {
        baseChildApi = new BaseChildApi(activity);
        baseChildApi.logout(activity, listener);
    }

    /**
     * 悬浮窗账号切换监听
     *
     * @param activity 当前activity实例
     * @param listener 实现回调函数
     */
    public void setOnFloatAccountChangeListener(Activity activity, FloatAccountChangeListner listener) {
        baseChildApi = new BaseChildApi(activity);
        baseChildApi.setOnFloatAccountChangeListener(listener);
    }

    /**
     * 游戏内购
     *
     * @param activity    activity实例
     * @param productId   商品id
     * @param cosumerData 用户相关信息
     * @param payListener 实现支付回调函数
     */
    public void googlePay(Activity activity, String productId, CosumerData cosumerData, PayListener payListener) {
        // sdkPay stores payListener in DataStore before opening the Google Play purchase screen,
        // so later code that reads DataStore's pay listener gets this one.
        baseChildApi = new BaseChildApi(activity);
        baseChildApi.sdkPay(activity, productId, cosumerData, payListener);
    }


    /**
     * 服务器登入
     *
     * @param context   上下文
     * @param info    用户登入第二位接口所需参数
     * @param listener 登入数据监听
     */
    public void servicelogin(Context context,ServiceInfo info,ServiceLoginListener listener) {
        // Runs the parent's SeriveInfo under BaseChildApi's servicelogin name, with the same
        // context for construction and the call.
        baseChildApi = new BaseChildApi(context);
        this.baseChildApi.servicelogin(context, info, listener);
    }

    public void submitRoleInfo(Context context, RoleInfo roleInfo, SubmitRoleinfoListener submitRoleinfoListener) {
        baseChildApi = new BaseChildApi(context);
        baseChildApi.submitRoleInfo(context, roleInfo, submitRoleinfoListener);
    }

    public void hideFloatView(Activity mContext) {
        baseChildApi = new BaseChildApi(mContext);
        baseChildApi.hideFloatView(mContext);
    }

    public void showFloatView(Activity mContext) {
        baseChildApi = new BaseChildApi(mContext);
        baseChildApi.showFloatView(mContext);
    }

}
