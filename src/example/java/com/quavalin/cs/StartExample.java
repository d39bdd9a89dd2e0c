/*
 * The start's example (README "Start"), not a test: starts the stand-in game server (or uses the
 * one already on port 18080), launches MainActivity under Robolectric, plays the game's part by
 * passing the requests of -Dgame.requests (name or name=JSON, separated by ';') to the engine
 * stand-in in order, and prints each event the game receives and each screen, dialog and toast
 * that opens.
 */
package com.quavalin.cs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.utils.FastJson;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import local.gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private Toast lastToast;
    private Dialog lastDialog;

    @Test
    public void start() {
        try {
            GameServer.start(18080);
        } catch (IllegalStateException e) {
            System.out.println("using the game server already on port 18080");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EgretNativeAndroid engine = controller.get().nativeAndroid;
        engine.setGameReceiver((name, message) -> System.out.println("game <- " + name + " " + message));
        System.out.println("started MainActivity");
        settle();
        System.out.println("activation: " + FastJson.toJson(DataStore.getInstance().getUrlData()));
        String requests = System.getProperty("game.requests", "sdkLogin");
        for (String request : requests.split(";(?=\\s*\\w+\\s*(=|;|$))")) {
            int eq = request.indexOf('=');
            String name = (eq < 0 ? request : request.substring(0, eq)).trim();
            String json = eq < 0 ? "" : request.substring(eq + 1).trim();
            if (name.isEmpty()) continue;
            System.out.println("game -> " + name + (json.isEmpty() ? "" : " " + json));
            engine.callNativeInterface(name, json);
            settle();
        }
        controller.pause().stop().destroy();
    }

    /** Runs the main thread until two seconds pass with nothing new, printing screens, dialogs and toasts. */
    private void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("screen opened: " + started.getComponent().getShortClassName());
                quietSince = System.currentTimeMillis();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("dialog shown: " + dialog.getClass().getSimpleName());
                quietSince = System.currentTimeMillis();
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
