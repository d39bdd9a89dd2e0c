/*
 * Outcome of a login; loginType 0 is a new registration, ballSwitch the server's float-ball switch.
 */
package com.common.lib.listener;

public interface AppLoginListener {

    public void onLoginSuccess(String loginJson, int loginType, int ballSwitch);

    public void onLoginFailed(int code, String msg);

    public void onLogincancel();

}
