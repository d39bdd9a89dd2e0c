/*
 * Payment outcome callback with a separate first-payment success signal.
 */
package com.common.lib.listener;

public interface PayListener {

    public void firstPaySuccess();

    public void paysuccess();

    public void payerror();

}
