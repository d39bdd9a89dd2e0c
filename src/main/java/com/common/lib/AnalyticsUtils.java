/*
 * Reports login, purchase and sign-up events to Firebase Analytics through a lazily created
 * singleton. Each method fetches the FirebaseAnalytics instance for the given context and stores
 * it in mFirebaseAnalytics. It then fills a Bundle with standard Firebase parameter keys and logs
 * the matching standard event.
 */
package com.common.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.common.lib.entity.Item;
import com.common.lib.utils.L;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class AnalyticsUtils {
    private static final String TAG = "AnalyticsUtils";

    /**
     * Refreshed at the start of every reporting method, so no method depends on another having run
     * first.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private static AnalyticsUtils instance = null;

    private AnalyticsUtils() {
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists.
     */
    public static AnalyticsUtils getInstance() {
        if (instance == null) {
            synchronized (PaymentGet.class) {
                if (instance == null) {
                    instance = new AnalyticsUtils();
                }
            }
        }
        return instance;
    }


    public void login(Context context, String loginMethod) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, loginMethod);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

    }

    public void purchase(Context context, String value, String currency, ArrayList<Item> items, String transaction_id) {

        L.e(TAG, "purchase: value--- > " + value + "currency  -- >  " + currency + "transaction_id  --- > " + transaction_id + "items  --- >");
        // items must contain at least one element. get(0) throws IndexOutOfBoundsException on an
        // empty list before anything reaches Firebase.
        L.e(TAG, "purchase: items   ---  >   " + items.get(0).getItem_id() + items.get(0).getItem_name());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // value must parse as a decimal number, for example "4.99" becomes 4.99. Non-numeric text
        // throws NumberFormatException and no event is sent.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(value));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction_id);

        Item item = items.get(0);

        // When the first item is non-null, the ITEMS entry is replaced by a one-element Bundle
        // array with only that item's name and id. Further items in the list do not reach the
        // event.
        if (item != null) {
            Bundle itemBundle = new Bundle();
            itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getItem_name());
            itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getItem_id());
            bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{itemBundle});
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);


    }

    /**
     * 注册事件上报
     *
     * @param method 注册方式
     */
    public void sign_up(Context context, String method) {

        Log.e(TAG, "purchase: loginMethod--- > " + method);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }


}
