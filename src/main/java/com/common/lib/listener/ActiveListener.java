/*
 * Outcome of the SDK activation; code is the server's version_update flag.
 */
package com.common.lib.listener;

public interface ActiveListener {

    public void initSuccess(int code);

    public void initError();

}
