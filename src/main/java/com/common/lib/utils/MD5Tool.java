/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lower-case hex characters; a
 * missing MD5 provider is rethrown unchecked.
 */
package com.common.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tool {

    /** The MD5 digest in lower-case hex. */
    public static String calcMD5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
