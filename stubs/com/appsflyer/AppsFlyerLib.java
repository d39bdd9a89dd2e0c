/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): keeps the conversion listener and
 * ids it is given, records and logs tracked events, and once tracking starts hands deep-link
 * openings to AppsFlyerLibCore. Nothing is sent anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** Every tracked event as "name {values}", oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private String devKey;
    private String customerUserId;
    private String androidId;
    private Application trackedApp;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        if (listener != null) {
            AppsFlyerLibCore.conversionListener = listener;
        }
        AFLogger.afDebugLog("init with dev key " + key);
        return this;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        AppsFlyerLibCore.conversionListener = listener;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setAndroidIdData(String id) {
        androidId = id;
    }

    /** Watches the app's activities: one opened with a deep link gets its attribution fetched. */
    public void startTracking(Application application) {
        if (trackedApp != application) {
            trackedApp = application;
            application.registerActivityLifecycleCallbacks(new AppsFlyerLibCore());
        }
        AFLogger.afDebugLog("startTracking key=" + devKey + " user=" + customerUserId + " androidId=" + androidId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + eventValues;
        EVENTS.add(line);
        AFLogger.afDebugLog("trackEvent " + line);
    }
}
