/*
 * Stand-in for the AIHelp customer-service SDK (com.ljoy.chatbot.sdk.ELvaChatServiceSdk): logs its
 * set-up; nothing else of it is used.
 */
package com.ljoy.chatbot.sdk;

import android.app.Activity;
import android.util.Log;

public class ELvaChatServiceSdk {
    public static void init(Activity activity, String appKey, String domain, String appId) {
        Log.d("ELvaChatServiceSdk", "init appId=" + appId + " domain=" + domain);
    }
}
