/*
 * JSON to and from objects (Gson); field names are the JSON keys.
 */
package com.common.lib.utils;

import com.google.gson.Gson;

public class FastJson {
    private static final Gson GSON = new Gson();

    /** The object the JSON text describes, or null when the text is empty or not such JSON. */
    public static <T> T pareseObject(String json, Class<T> c) {
        try {
            return GSON.fromJson(json, c);
        } catch (RuntimeException e) {
            L.e("FastJson", "cannot parse " + c.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
