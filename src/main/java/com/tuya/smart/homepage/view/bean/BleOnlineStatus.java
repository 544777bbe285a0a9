package com.tuya.smart.homepage.view.bean;

public enum BleOnlineStatus {
    /** Not a Bluetooth device. */
    INVISIBLE,
    BLE_ONLINE,
    BLE_OFFLINE
}
