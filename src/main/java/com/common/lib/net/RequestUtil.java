/*
 * Builds page addresses: an absolute URL followed by its URL-encoded query. Null values are left out.
 */
package com.common.lib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestUtil {

    public String getUrl(String url, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(url);
        // Appends with '&' when the URL already has a query, so "a?x=1" plus {y:2} gives
        // "a?x=1&y=2"; otherwise the query is started with '?'.
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values are skipped entirely, so no empty "key=" pair is sent and the
                // separator is left unchanged.
                if (e.getValue() == null) {
                    continue;
                }
                sb.append(sep).append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
                sep = '&';
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
