/*
 * Result callback of the SDK requests here: the managers pass on the parsed result or the error
 * code and message they receive.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
