/*
 * Outcome of the Facebook sign-in.
 */
package com.common.lib.listener;

import com.facebook.login.LoginResult;

public interface FaceBookLoginListener {

    public void onSuccess(LoginResult loginResult);

    public void onCancel();

    /**
     * Failure arrives only as a message string; no error code is passed.
     */
    public void onFailed(String error);

}
