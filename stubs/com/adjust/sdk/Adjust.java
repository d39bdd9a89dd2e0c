/*
 * Stand-in for the Adjust SDK entry point (com.adjust.sdk.Adjust): records and logs tracked
 * events, and gives this device's ad id. Nothing is sent anywhere.
 */
package com.adjust.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Adjust {
    /** Every tracked event as "token" or "token revenue currency", oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void trackEvent(AdjustEvent event) {
        String line = event.token + (event.currency == null ? "" : " " + event.revenue + " " + event.currency);
        EVENTS.add(line);
        Log.d("Adjust", "trackEvent " + line);
    }

    /**
     * The ad id of this install: made once from ANDROID_ID (a random one when the device has
     * none) and kept in the stand-in's preferences. Null while no application is running.
     */
    public static synchronized String getAdid() {
        Context app = currentApplication();
        if (app == null) {
            return null;
        }
        SharedPreferences sp = app.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE);
        String adid = sp.getString("adid", null);
        if (adid == null) {
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuid = androidId == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(("adid:" + androidId).getBytes());
            adid = uuid.toString().replace("-", "");
            sp.edit().putString("adid", adid).apply();
        }
        return adid;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
