package com.tuya.smart.home.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * The OTA state of the home's Bluetooth devices.
 */
public class BleManager {

    private final Set<String> mDevicesInOta = new HashSet<>();

    public boolean isDeviceInOta(String devId) {
        return mDevicesInOta.contains(devId);
    }
}
