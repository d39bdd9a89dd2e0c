/*
 * Callback pair reporting a result string on success or a failure.
 */
package com.common.lib.listener;

public interface FaqDetailsListener {

    public void getDetailsSuccess(String result);

    public void getDetailsError();
}
