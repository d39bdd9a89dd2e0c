/*
 * Merges fetched attribution into a caller-supplied map, saves that map as JSON under
 * "deeplinkAttribution" while the context is alive, then passes it to
 * AppsFlyerLibCore.access$5700; errors save the unmerged map and reach conversionListener only
 * when one is set.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.AttributionFetcher;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibCore$9 implements AttributionFetcher.AttributionCallback {
    private Map attributionParams;
    private WeakReference contextRef;

    AppsFlyerLibCore$9(Map attributionParams, WeakReference contextRef) {
        this.attributionParams = attributionParams;
        this.contextRef = contextRef;
    }

    @Override
    public final void onAttributionSuccess(Map<String, String> attribution) {
        // Fetched values overwrite same-named keys, and the caller's map is changed in place.
        for (String key : attribution.keySet()) {
            this.attributionParams.put(key, attribution.get(key));
        }
        saveDeeplinkAttribution(this.attributionParams);
        AppsFlyerLibCore.access$5700(this.attributionParams);
    }

    @Override
    public final void onAttributionError(String error) {
        // Without a listener, an error neither saves nor reports anything.
        if (AppsFlyerLibCore.conversionListener != null) {
            saveDeeplinkAttribution(this.attributionParams);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n" + error);
            AppsFlyerLibCore.conversionListener.onAttributionFailure(error);
        }
    }

    private void saveDeeplinkAttribution(Map<String, String> map) {
        // If the context is gone, saving is skipped silently, but success still forwards the map.
        if (this.contextRef.get() != null) {
            AppsFlyerLibCore.access$6200((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
