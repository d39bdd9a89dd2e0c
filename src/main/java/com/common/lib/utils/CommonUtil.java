package com.common.lib.utils;

public class CommonUtil {

    /** The number the text holds, or -1 when it holds none. */
    public static double getDoubleValue(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return -1;
        }
    }
}
