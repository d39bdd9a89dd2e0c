package com.common.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.landenia.sdk.BaseChildApi;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import local.gameserver.GameServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in game server once per JVM, waits for replies on the main looper, logs in, and follows started screens and windows. */
public final class TestSupport {
    public static final int PORT = 18080;
    private static int accounts;

    private TestSupport() {
    }

    public static void startServer() {
        GameServer.start(PORT);
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** Runs what is due on the main looper (an answer takes longer), then waits without running it until an answer waits on it. */
    public static void answerQueued() {
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The answer of the stand-in server to a form post. */
    public static String post(String url, Map<String, String> params) {
        AtomicReference<String> reply = new AtomicReference<>();
        UrlHttpUtil.post(url, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                reply.set("failed " + code + " " + msg);
            }

            @Override
            public void onResponseData(String response) {
                reply.set(response);
            }
        });
        assertTrue(waitFor(() -> reply.get() != null));
        return reply.get();
    }

    /**
     * Registers a new account on the stand-in server and keeps its login the way the login screens
     * do; returns its token.
     */
    public static String logInNewAccount(Activity host) {
        Map<String, String> params = new HashMap<>();
        params.put("name", "u" + System.nanoTime() + "_" + (++accounts));
        params.put("password", "secret1");
        new BaseChildApi(host).saveLoginResult(post(Constant.DATA_SDK_USER_REGISTER, params));
        return DataStore.getInstance().getUserInfo().getToken();
    }

    /** The windows added through the activity's WindowManager (activities, dialogs, the ball, the gift icon). */
    public static List<View> windows(Activity activity) {
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
    }

    /** The next started activity that matches, once started (others, such as sign-in screens, are passed over). */
    public static Intent started(Activity from, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        assertTrue("not started", waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    public static Intent started(Activity from, Class<? extends Activity> type) {
        return started(from, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** The next started activity of the type, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
