/*
 * The language the player chose for the SDK's screens (zh_CN, zh_TW, en_US ...), kept in the
 * SDK's preferences; "" until one is chosen.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.utils.SharedPreferenceUtil;

public class Store {
    private static final String KEY_LANGUAGE = "language_local";

    public static void setLanguageLocal(Context context, String language) {
        SharedPreferenceUtil.savePreference(context, KEY_LANGUAGE, language);
    }

    public static String getLanguageLocal(Context context) {
        return (String) SharedPreferenceUtil.getPreference(context, KEY_LANGUAGE, "");
    }
}
