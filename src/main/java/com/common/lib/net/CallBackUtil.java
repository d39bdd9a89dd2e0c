/*
 * Callback types of UrlHttpUtil. Both methods run on the main thread.
 */
package com.common.lib.net;

public class CallBackUtil {

    public abstract static class CallBackStringWarp {
        /** Transport failure (code -1) or an HTTP status other than 2xx (code = the status). */
        public abstract void onFailureData(int code, String msg);

        /** The reply body of a 2xx answer, whatever it holds. */
        public abstract void onResponseData(String response);
    }
}
