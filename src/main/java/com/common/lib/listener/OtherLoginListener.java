/*
 * One no-argument callback per login option: fast, Google, Facebook, Naver.
 */
package com.common.lib.listener;

//第三方登录
public interface OtherLoginListener{

    public void onFastLogin();

    public void onGoogleLogin();

    public void onFacebookLogin();

    public void onNaverLogin();
}
