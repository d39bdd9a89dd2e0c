/*
 * Outcome of a logout.
 */
package com.common.lib.listener;

public interface LogoutListener {

    public void onLogoutSuccess();

    public void onLogoutFailed(String msg);

}
