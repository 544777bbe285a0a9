package com.tuya.smart.rnplugin;

import com.facebook.react.ReactPackage;
import com.tuya.smart.rnplugin.tyrctdevicecontrol.TYRCTDeviceControlPackage;
import com.tuya.smart.rnplugin.tyrctphilipgomallmanager.TYRCTPhilipGomallManagerPackage;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManagerPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's React Native packages, which a React Native host of the app loads.
 */
public final class AppReactPackages {

    public static List<ReactPackage> getPackages() {
        return Arrays.asList(new TYRCTPhilipGomallManagerPackage(), new TYRCTPublicManagerPackage(),
                new TYRCTDeviceControlPackage());
    }
}
