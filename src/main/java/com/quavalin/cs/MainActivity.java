/*
 * The launcher: the game shell. It hosts the Egret engine, starts the platform SDK, and joins the
 * two: each game request (an external interface of the engine) is run on the UI thread against
 * PlatformSDK, and each SDK event goes back to the game as {"code":..,"data":..}.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    /** The game's entry page, packed with the app. */
    private static final String GAME_URL = "file:///android_asset/game/index.html";
    /** The game's interface that receives SDK events. */
    public static final String EVENT_INTERFACE = "sdkEvent";

    EgretNativeAndroid nativeAndroid;
    private PlatformSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        sdk = new PlatformSDK(this, nativeAndroid);
        sdk.setSdkCompletionListener((code, data) -> nativeAndroid.callExternalInterface(EVENT_INTERFACE,
                "{\"code\":" + code + ",\"data\":" + data + "}"));
        setInterface("sdkLogin", msg -> sdk.sdkLogin());
        setInterface("sdkPay", msg -> sdk.sdkPay(msg));
        setInterface("sdkLogout", msg -> sdk.sdkLogout());
        setInterface("subUserInfo", msg -> sdk.subUserInfo(msg));
        setInterface("adjustEvent", msg -> sdk.adjustEvent(msg));
        setInterface("exit", msg -> sdk.finish());
        if (!nativeAndroid.initialize(GAME_URL)) {
            Log.e(TAG, "initialize: the game engine did not start");
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    private void setInterface(String name, INativePlayer.INativeInterface call) {
        nativeAndroid.setExternalInterface(name, msg -> runOnUiThread(() -> call.callback(msg)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        sdk.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy();
        nativeAndroid.exitGame();
        super.onDestroy();
    }
}
