package com.common.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /** The application's version name, or "" when it cannot be read. */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
