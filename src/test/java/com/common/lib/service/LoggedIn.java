package com.common.lib.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.lib.DataStore;
import com.common.lib.TestSupport;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.giftbagwidget.SdkRoundView;
import com.common.lib.widget.giftbagwidget.SdkRoundWindowSmallView;
import com.quavalin.cs.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game shell logged in at the stand-in server: MainActivity started, a new account registered
 * and stored the way the login code stores it, then the game's sdkLogin (an auto-login from that
 * store, which shows the floating ball and the gift icon).
 */
final class LoggedIn {
    final ActivityController<MainActivity> controller;
    final MainActivity main;
    final EgretNativeAndroid engine;
    final String token;

    LoggedIn() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        engine = field(main, EgretNativeAndroid.class);
        assertTrue(TestSupport.waitFor(() -> DataStore.getInstance().getUrlData() != null));
        String stored = TestSupport.logInNewAccount(main);
        engine.callNativeInterface("sdkLogin", "");
        // logged in, the token refreshed and the gift icon shown
        assertTrue(TestSupport.waitFor(() -> !engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).isEmpty()
                && !stored.equals(SharedPreferenceUtil.getPreference(main, "token", ""))));
        token = (String) SharedPreferenceUtil.getPreference(main, "token", "");
        assertTrue(TestSupport.waitFor(() -> TestSupport.windows(main).stream().anyMatch(v -> v instanceof SdkRoundWindowSmallView)));
    }

    /** Ends the shell (its onDestroy removes the ball) and closes the gift icon the way logout does. */
    void close() throws Exception {
        SdkRoundView.getInstance().closeRoundView(main);
        controller.pause().stop().destroy();
    }

    /** Installs a browser that opens http pages. */
    static void addBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<T> type) throws IllegalAccessException {
        for (Field f : owner.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return (T) f.get(owner);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + owner.getClass().getSimpleName());
    }
}
