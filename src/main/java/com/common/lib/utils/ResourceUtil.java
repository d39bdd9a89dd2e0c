/*
 * Looks resources up by name in the application's own package.
 */
package com.common.lib.utils;

import android.content.Context;

/**
 * Each getter passes its own resource type to SdkFileUtil; an unknown name gives 0 rather than an
 * exception, so callers must check for 0.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return SdkFileUtil.getResIdFromFileName(context, "id", name);
    }

    public static int getLayoutId(Context context, String name) {
        return SdkFileUtil.getResIdFromFileName(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return SdkFileUtil.getResIdFromFileName(context, "drawable", name);
    }
}
