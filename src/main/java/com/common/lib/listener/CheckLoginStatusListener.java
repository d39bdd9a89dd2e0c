/*
 * Outcome of the login-status request.
 */
package com.common.lib.listener;

public interface CheckLoginStatusListener {

    public void onGetLoginStatusSuccess(String response);

    public void onGetLoginStatusFailed(int code, String msg);

}
