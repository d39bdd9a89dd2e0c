/*
 * Short toasts; a null context (a detached fragment) shows nothing.
 */
package com.common.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.common.lib.R;

public class ToastUtil {

    public static void showNetwork(Context context) {
        if (context != null) {
            // Takes the library's fixed string resource, not a message, so the text follows the
            // device's language.
            Toast.makeText(context, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showInfo(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
