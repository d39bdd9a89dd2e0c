/*
 * Keeps one int payment value in a shared instance that is created on first use. The instance is
 * built under a class lock, with a second null check, so callers that arrive at the same time
 * still get one object.
 */
package com.common.lib;

public class PaymentGet {

    private static PaymentGet instance;

    private int payment;

    private PaymentGet() {
    }

    public static PaymentGet getInstance() {
        if (instance == null) {
            synchronized (PaymentGet.class) {
                if (instance == null) {
                    instance = new PaymentGet();
                }
            }
        }

        return instance;

    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }
}
