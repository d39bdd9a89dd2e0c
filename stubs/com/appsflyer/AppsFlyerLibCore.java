/*
 * Stand-in for the AppsFlyer SDK core (com.appsflyer.AppsFlyerLibCore): when a resumed activity
 * was opened with a deep link, the link's attribution is fetched and handed to AppsFlyerLibCore$9,
 * which calls back access$6200 (save) and access$5700 (report to the conversion listener).
 * It holds no anonymous classes, so no generated class takes the name AppsFlyerLibCore$9.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.internal.AttributionFetcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLibCore implements Application.ActivityLifecycleCallbacks {
    static AppsFlyerConversionListener conversionListener;
    private WeakReference<Intent> lastIntent = new WeakReference<>(null);

    @Override
    public void onActivityResumed(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getData() == null || intent == lastIntent.get()) {
            return;
        }
        lastIntent = new WeakReference<>(intent);
        Map<String, String> params = new HashMap<>();
        params.put("link", intent.getData().toString());
        AFLogger.afDebugLog("deep link opened: " + intent.getData());
        new AttributionFetcher().fetch(intent.getData(), new AppsFlyerLibCore$9(params, new WeakReference<>(activity)));
    }

    /** Hands the deep-link attribution to the conversion listener. */
    static void access$5700(Map map) {
        if (conversionListener != null) {
            conversionListener.onAppOpenAttribution(map);
        }
    }

    /** Saves a value in the stand-in's own preferences. */
    static void access$6200(Context context, String key, String value) {
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
