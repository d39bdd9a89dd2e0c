/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): records and
 * logs the events it is given. Nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    /** Every logged event as "name {params}", oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static class Event {
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
        public static final String SIGN_UP = "sign_up";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String TRANSACTION_ID = "transaction_id";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Any name or params are recorded as given, whereas Firebase Analytics drops events whose
     * names break its rules, such as being over 40 characters.
     */
    public void logEvent(String name, Bundle params) {
        String line = name + " " + params;
        EVENTS.add(line);
        Log.d("FirebaseAnalytics", line);
    }
}
