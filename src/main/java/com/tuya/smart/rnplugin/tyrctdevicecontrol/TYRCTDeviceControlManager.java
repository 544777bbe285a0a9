/*
 * View manager that React Native uses to build the device control view, giving each new view the
 * themed context of the page that asks for it.
 */
package com.tuya.smart.rnplugin.tyrctdevicecontrol;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Creates the device control view for the React Native pages.
 */
public class TYRCTDeviceControlManager extends SimpleViewManager<TYRCTDeviceControlView> {

    @Override
    public String getName() {
        // JavaScript finds the view by this name, so renaming it breaks every page that uses it.
        return "TYRCTDeviceControlView";
    }

    @Override
    protected TYRCTDeviceControlView createViewInstance(ThemedReactContext context) {
        return new TYRCTDeviceControlView(context);
    }
}
