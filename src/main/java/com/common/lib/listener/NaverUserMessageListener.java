/*
 * Outcome of the Naver profile request (called on a worker thread).
 */
package com.common.lib.listener;

public interface NaverUserMessageListener {

    public void onGetMessageSuccess(String json);

    public void onGetMessageFail();

}
