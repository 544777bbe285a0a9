package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The current home's data, as last loaded from the cloud, and control of its devices.
 */
public class HomeDataManager {

    private HomeBean mHome;

    public void queryCurrentHome(final ITuyaResultCallback<HomeBean> callback) {
        TuyaSmartNetWork.request("home.get", null, HomeBean.class, new ITuyaResultCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean home) {
                mHome = home;
                callback.onSuccess(home);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Empty until the home is loaded.
     */
    public List<DeviceBean> getHomeDeviceList() {
        return mHome == null ? Collections.<DeviceBean>emptyList() : mHome.getDeviceList();
    }

    /**
     * The name of the room that holds the device, null when none does.
     */
    public String getRoomName(String devId) {
        for (RoomBean room : mHome.getRooms()) {
            if (room.getDevIds().contains(devId)) {
                return room.getName();
            }
        }
        return null;
    }

    /**
     * Null when the device is not in the current home.
     */
    public DeviceBean getDeviceBean(String devId) {
        if (mHome == null) {
            return null;
        }
        for (DeviceBean deviceBean : mHome.getDeviceList()) {
            if (deviceBean.getDevId().equals(devId)) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Sends the dps to the device; on success the cached device takes the dps the cloud reports.
     */
    public void publishDps(final String devId, Map<String, Object> dps, final IResultCallback callback) {
        JSONObject params = new JSONObject();
        params.put("devId", devId);
        params.put("dps", dps);
        TuyaSmartNetWork.request("device.dp.publish", params, JSONObject.class, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reported) {
                DeviceBean deviceBean = getDeviceBean(devId);
                if (deviceBean != null) {
                    deviceBean.getDps().putAll(reported);
                }
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
