/*
 * React Native package that registers the public manager as its single native module, built with
 * the application context the host passes in.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers only the public manager module and no view managers.
 */
public class TYRCTPublicManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTPublicManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package adds no views; the device control package provides the app's view manager.
        return Collections.emptyList();
    }
}
