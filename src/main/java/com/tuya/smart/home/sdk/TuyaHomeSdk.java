package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.TuyaVirtualDevice;
import com.tuya.smart.android.device.api.ITuyaVirtualDevice;

/**
 * Entry to the SDK-side objects the app uses: the home data cache, the signed-in user, the
 * BLE manager, and the virtual devices. The Application sets them up when the app starts.
 */
public final class TuyaHomeSdk {

    private static HomeDataManager sData;
    private static UserManager sUser;
    private static BleManager sBle;
    private static ITuyaVirtualDevice sVirtual;

    public static void init() {
        sData = new HomeDataManager();
        sUser = new UserManager();
        sBle = new BleManager();
        sVirtual = new TuyaVirtualDevice();
    }

    public static HomeDataManager getDataInstance() {
        return sData;
    }

    public static UserManager getUserInstance() {
        return sUser;
    }

    public static BleManager getBleManager() {
        return sBle;
    }

    public static ITuyaVirtualDevice getVirtualDeviceInstance() {
        return sVirtual;
    }
}
