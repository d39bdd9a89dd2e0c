package com.common.lib;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import local.gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in game server once per JVM and waits for replies that arrive on the main looper. */
public final class TestSupport {
    public static final int PORT = 18080;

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
}
