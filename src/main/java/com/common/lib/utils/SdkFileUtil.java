/*
 * Resource id of a given type ("layout", "id", "anim" ...) and name; 0 when there is none.
 */
package com.common.lib.utils;

import android.content.Context;

public class SdkFileUtil {

    public static int getResIdFromFileName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
