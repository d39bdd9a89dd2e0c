package com.common.lib.utils;

import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {

    /** The device language as language_COUNTRY, e.g. "zh_TW" or "en_US". */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
