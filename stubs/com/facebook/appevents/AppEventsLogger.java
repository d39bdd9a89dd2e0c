/*
 * Stand-in for the Facebook SDK app events (com.facebook.appevents.AppEventsLogger): records and
 * logs the events it is given. Nothing is sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Every logged event as "name {params}", oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        String line = eventName + " " + (parameters == null ? "{}" : parameters.toString());
        EVENTS.add(line);
        Log.d("AppEventsLogger", line);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Bundle b = parameters == null ? new Bundle() : new Bundle(parameters);
        b.putString("currency", currency.getCurrencyCode());
        b.putString("amount", amount.toPlainString());
        logEvent("fb_mobile_purchase", b);
    }
}
