/*
 * Implements DeviceConfigService by passing each call straight to the BleScanManager singleton, so
 * scan state and registered callbacks live there and not in this object. Any number of instances
 * share one scanner, and release acts on that shared manager.
 */
package com.tuya.smart.deviceconfig.discover;

import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.api.IBleScanResponse;

import unnamed.BleScanManager;

public class TuyaConfigServiceImpl extends DeviceConfigService {
    @Override
    public void startScan() {
        BleScanManager.getInstance().startScan();
    }

    @Override
    public void stopScan() {
        BleScanManager.getInstance().stopScan();
    }

    @Override
    public void registerScanResponse(IBleScanResponse callback) {
        BleScanManager.getInstance().addScanResponse(callback);
    }

    @Override
    public void unregisterScanResponse(IBleScanResponse callback) {
        BleScanManager.getInstance().removeScanResponse(callback);
    }

    @Override
    public void release() {
        BleScanManager.getInstance().release();
    }
}
