/*
 * Stand-in for the AppsFlyer SDK logger (com.appsflyer.AFLogger).
 */
package com.appsflyer;

import android.util.Log;

public class AFLogger {
    public static void afDebugLog(String message) {
        Log.d("AppsFlyer", message);
    }
}
