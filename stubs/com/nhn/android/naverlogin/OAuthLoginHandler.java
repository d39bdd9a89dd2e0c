/*
 * Stand-in for the Naver login SDK callback (com.nhn.android.naverlogin.OAuthLoginHandler).
 */
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
