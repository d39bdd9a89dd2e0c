/*
 * Stand-in for the AppsFlyer SDK attribution fetcher (com.appsflyer.internal.AttributionFetcher):
 * the attribution of a deep link is read from the link's own query parameters.
 */
package com.appsflyer.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AttributionFetcher {
    public interface AttributionCallback {
        void onAttributionSuccess(Map<String, String> attribution);

        void onAttributionError(String error);
    }

    public void fetch(Uri link, AttributionCallback callback) {
        Map<String, String> attribution = new HashMap<>();
        try {
            for (String name : link.getQueryParameterNames()) {
                attribution.put(name, link.getQueryParameter(name));
            }
        } catch (UnsupportedOperationException e) {
            // an opaque link (e.g. mailto:) has no query
        }
        if (attribution.isEmpty()) {
            callback.onAttributionError("no attribution parameters in " + link);
        } else {
            callback.onAttributionSuccess(attribution);
        }
    }
}
