/*
 * Outcome of the Naver sign-in.
 */
package com.common.lib.listener;

import com.nhn.android.naverlogin.OAuthLogin;

public interface NaverLoginListener {

    public void onSuccess(OAuthLogin oAuthLogin);

    public void onFailed(OAuthLogin oAuthLogin);

}
