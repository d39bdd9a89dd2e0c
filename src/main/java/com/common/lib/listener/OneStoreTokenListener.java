/*
 * Callback reporting a token string on success or an error message.
 */
package com.common.lib.listener;

public interface OneStoreTokenListener {

    void onGetTokenSuccess(String token);

    void onGetTokenFailed(String err);
}
