/*
 * What the game shell needs of a platform SDK: the game's requests (login, pay, logout, role
 * reports, tracking), the host activity's hooks it forwards, and the listener that carries SDK
 * events back to the game. The subclass starts the SDK itself (_sdkInit) once its own fields are set.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

public abstract class BasePlatformSDK {

    protected Activity mContext;
    protected EgretNativeAndroid mEgretAndroid;
    protected OnSdkEventrListener mSdkEventListener;
    protected boolean isLogin;
    protected String channelName;

    public BasePlatformSDK(Activity context, EgretNativeAndroid egretAndroid) {
        mContext = context;
        mEgretAndroid = egretAndroid;
    }

    protected abstract void _sdkInit();

    public abstract void sdkLogin();

    public abstract void sdkPay(String data);

    public abstract void sdkLogout();

    public abstract void subUserInfo(String data);

    public abstract void adjustEvent(String data);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDestroy() {
    }

    public abstract void finish();

    public abstract void onBackPressed();

    /**
     * An SDK event for the game: 0 login (data holds the user), 3 logout, 4 account switched.
     */
    public interface OnSdkEventrListener {
        void onSdkEvent(int code, JSONObject data);
    }
}
