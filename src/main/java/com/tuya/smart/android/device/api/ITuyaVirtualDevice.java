package com.tuya.smart.android.device.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 虚拟设备接口
 */
public abstract class ITuyaVirtualDevice {


    /**
     * 查询虚拟设备列表
     */
    public abstract void queryVirtualDeviceList(final ITuyaResultCallback<List<DeviceBean>> callback);





}
