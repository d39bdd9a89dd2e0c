/*
 * Generic callback delivering a typed result or the Exception raised instead.
 */
package com.common.lib.listener;

public interface IapApiCallback<T> {

    void onSuccess(T returnObject);

    void onFail(Exception exception);
}
