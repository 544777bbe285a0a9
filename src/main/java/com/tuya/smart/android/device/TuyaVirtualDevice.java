/*
 * Answers the virtual device query by posting the "device.virtual.list" API with no parameters
 * through TuyaSmartNetWork, which parses the result as a list of DeviceBean and calls back on the
 * main thread.
 */
package com.tuya.smart.android.device;

import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.device.api.ITuyaVirtualDevice;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Asks the cloud for the virtual devices a user can try.
 */
public class TuyaVirtualDevice extends ITuyaVirtualDevice {

    @Override
    public void queryVirtualDeviceList(ITuyaResultCallback<List<DeviceBean>> callback) {
        // The anonymous TypeReference subclass keeps the full List<DeviceBean> type at runtime,
        // which a plain class literal would lose.
        TuyaSmartNetWork.request("device.virtual.list", null, new TypeReference<List<DeviceBean>>() {
        }.getType(), callback);
    }
}
