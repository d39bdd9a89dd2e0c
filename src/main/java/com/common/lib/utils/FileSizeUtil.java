/*
 * Size of a file or of a directory's contents.
 */
package com.common.lib.utils;

import java.io.File;

public class FileSizeUtil {

    /** The size in bytes, KB, MB or GB (sizeType 1-4). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = size(new File(path));
        return bytes / Math.pow(1024, Math.max(0, sizeType - 1));
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) {
            return f.length();
        }
        long sum = 0;
        for (File c : children) {
            sum += size(c);
        }
        return sum;
    }
}
