/*
 * Overrides the mobile info hook to add the app's display label and version name under the keys
 * appName and appVersion, reading both from the Android package manager.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

/**
 * The app's public module: the common calls of its React Native pages, with the app's own info.
 */
public class TYRCTPublicManager extends BaseTYRCTPublicManager {

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void getMobileBaseInfo(Map<String, Object> mobileInfo) {
        ReactApplicationContext context = getReactApplicationContext();
        // The label comes from the application info, so it follows the device's locale when the
        // label is a string resource.
        mobileInfo.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        try {
            mobileInfo.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves appVersion as an empty string, so the key is present on
            // both paths.
            mobileInfo.put("appVersion", "");
        }
    }
}
