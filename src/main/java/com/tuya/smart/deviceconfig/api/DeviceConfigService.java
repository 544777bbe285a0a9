package com.tuya.smart.deviceconfig.api;

/**
 * The Bluetooth scan that the add-device pages find in the service registry.
 */
public abstract class DeviceConfigService {

    public abstract void startScan();

    public abstract void stopScan();

    public abstract void registerScanResponse(IBleScanResponse callback);

    public abstract void unregisterScanResponse(IBleScanResponse callback);

    public abstract void release();
}
