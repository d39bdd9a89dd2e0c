/*
 * The SDK API of the login screen. initData sets up the SDK only once per process, so the
 * constructor also prepares Google auth and Naver login for this screen.
 */
package com.common.lib.sdk;

import android.app.Activity;

import com.common.lib.BaseCommonApi;

public class LoginApi extends BaseCommonApi {

    public LoginApi(Activity activity) {
        initData(activity);
        initGoogleAuth(activity);
        initNaverLogin(activity);
    }
}
