/*
 * Device facts sent with every request.
 */
package com.common.lib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /** The maker of the device (sent as device_manufacturer). */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An id made once for this installation and kept in the SDK's preferences. */
    public static String getGUID(Context context) {
        String guid = (String) SharedPreferenceUtil.getPreference(context, "device_guid", "");
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            SharedPreferenceUtil.savePreference(context, "device_guid", guid);
        }
        return guid;
    }
}
