package com.tuya.smart.jsbridge.dsbridge;

/**
 * Answers a call of the page's script: complete ends the call, setProgressData answers and keeps
 * the call open for more answers.
 */
public interface CompletionHandler {

    void complete(Object result);

    void setProgressData(Object result);
}
