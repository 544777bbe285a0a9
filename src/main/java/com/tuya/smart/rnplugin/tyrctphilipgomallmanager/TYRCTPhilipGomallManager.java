/*
 * React Native module with one JS-callable method that opens a mall page. It looks up the mall
 * service, builds the target URL from the service's user center URL and the given path, and opens
 * it through the router. Exactly one of the two callbacks is invoked per call: the success
 * callback after the page is opened, the error callback otherwise.
 */
package com.tuya.smart.rnplugin.tyrctphilipgomallmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import unnamed.AppContextHolder;
import unnamed.UrlRouter;
import unnamed.ServiceManager;

public class TYRCTPhilipGomallManager extends ReactContextBaseJavaModule implements ITYRCTPhilipGomallManagerSpec {

    private final String TAG = "TYRCTPhilipGomallManager";

    public TYRCTPhilipGomallManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void goMall(String uri, Callback callback, Callback errorCallback) {
        // An empty or null uri goes straight to the error callback without looking up the service.
        if (!TextUtils.isEmpty(uri)) {
            TuyaMallService tuyaMallService = (TuyaMallService) ServiceManager.getInstance().findServiceByName(TuyaMallService.class.getName());
            // The error callback also fires when no mall service is registered or the service
            // reports that the mall is not supported.
            if (tuyaMallService == null || !tuyaMallService.isSupportMall()) {
                errorCallback.invoke();
            } else {
                // Base of the mall URL: the user center URL without its last path segment
                String url = tuyaMallService.getMallUserCenterUrl();
                // Drops the last slash and everything after it, so a user center URL of "a/b/c"
                // becomes "a/b". The uri is then appended as is, so it must carry its own leading
                // slash: "/x" gives "a/b/x".
                url = url.substring(0, url.lastIndexOf("/"));
                L.e(TAG, url + uri);
                // Opens from the application context rather than an activity, so this call works
                // without a current activity.
                UrlRouter.open(AppContextHolder.getAppContext(), url + uri);
                callback.invoke();
            }
        } else {
            errorCallback.invoke();
        }
    }

    @Override
    public String getName() {
        // React Native uses this string as the module name that JS code looks up.
        return TAG;
    }
}
