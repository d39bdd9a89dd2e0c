/*
 * Log lines of the SDK; setProLog(false) (manifest SHOW_LOG = 0) silences them.
 */
package com.common.lib.utils;

import android.util.Log;

public class L {
    private static final String TAG = "CommonSdk";
    /**
     * Static and shared by every call, so one setProLog call switches logging for the whole
     * process; it starts true, so lines are logged until it is turned off.
     */
    private static boolean proLog = true;

    public static void setProLog(boolean show) {
        proLog = show;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (proLog) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (proLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (proLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
