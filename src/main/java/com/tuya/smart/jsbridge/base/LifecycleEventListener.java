package com.tuya.smart.jsbridge.base;

/**
 * Told of the web page container's lifecycle.
 */
public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
