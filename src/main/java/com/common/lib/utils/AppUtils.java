/*
 * Application name and resource helpers.
 */
package com.common.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AppUtils {

    /**
     * The label from the application's manifest entry; loadLabel returns a CharSequence, hence
     * String.valueOf.
     */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Scales by the display density and adds 0.5 before truncating, rounding positive values to
     * the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
