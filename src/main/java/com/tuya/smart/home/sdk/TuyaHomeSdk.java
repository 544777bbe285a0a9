package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.TuyaVirtualDevice;
import com.tuya.smart.android.device.api.ITuyaVirtualDevice;

/**
 * Entry to the SDK-side objects the app uses: the home data cache, the signed-in user and the
 * BLE manager, and the virtual devices.
 */
public final class TuyaHomeSdk {

    private static final HomeDataManager DATA = new HomeDataManager();
    private static final UserManager USER = new UserManager();
    private static final BleManager BLE = new BleManager();
    private static final ITuyaVirtualDevice VIRTUAL = new TuyaVirtualDevice();

    public static HomeDataManager getDataInstance() {
        return DATA;
    }

    public static UserManager getUserInstance() {
        return USER;
    }

    public static BleManager getBleManager() {
        return BLE;
    }

    public static ITuyaVirtualDevice getVirtualDeviceInstance() {
        return VIRTUAL;
    }
}
