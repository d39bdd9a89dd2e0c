/*
 * Push token of the logged-in user. The project has no push (FCM) library and the server no
 * endpoint to receive such a token, so this only notes the login it was called for.
 */
package com.common.lib.utils;

import android.content.Context;

public class FirebaseUtil {

    public static void getFirebaseToken(Context context, String sdkToken) {
        L.i("FirebaseUtil", "no push service: no token to report");
    }
}
