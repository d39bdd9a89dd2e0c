/*
 * Outcome of a server-side purchase check.
 */
package com.common.lib.listener;

public interface OnPayListener {

    public void onSuccess(String response);

    public void onFailed(int code, String msg);

}
