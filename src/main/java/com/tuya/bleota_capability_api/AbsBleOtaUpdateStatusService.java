package com.tuya.bleota_capability_api;

/**
 * Tells whether a Bluetooth device is being controlled by a firmware update.
 */
public abstract class AbsBleOtaUpdateStatusService {

    public abstract boolean isControlling(String devId);
}
