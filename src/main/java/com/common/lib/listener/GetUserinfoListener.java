/*
 * Callback pair: success receives the raw response string, error takes nothing.
 */
package com.common.lib.listener;

public interface GetUserinfoListener {

    public void getUserinfoSuccess(String result);

    public void getUserinfoerror();
}
