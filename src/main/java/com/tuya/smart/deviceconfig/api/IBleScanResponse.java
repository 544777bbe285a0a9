package com.tuya.smart.deviceconfig.api;

import android.bluetooth.le.ScanResult;

/**
 * Receives each device the Bluetooth scan finds.
 */
public interface IBleScanResponse {

    void onResult(ScanResult result);
}
