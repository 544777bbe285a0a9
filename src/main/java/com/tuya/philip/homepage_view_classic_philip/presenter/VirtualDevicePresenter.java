/*
 * Sits between VirtualDeviceListActivity and the SDK. loadVirtualDevices queries the virtual
 * device list and pushes a successful result into the activity; errors are only logged.
 * onItemClick opens the panel route for the tapped device, using the activity as the router's
 * context.
 */
package com.tuya.philip.homepage_view_classic_philip.presenter;

import android.os.Bundle;

import com.tuya.philip.homepage_view_classic_philip.activity.VirtualDeviceListActivity;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.Router;

/**
 * Loads the virtual devices for their list and opens the one tapped.
 */
public class VirtualDevicePresenter {

    /**
     * The activity this presenter fills and opens screens from.
     */
    private final VirtualDeviceListActivity mView;

    public VirtualDevicePresenter(VirtualDeviceListActivity view) {
        mView = view;
    }

    public void loadVirtualDevices() {
        TuyaHomeSdk.getVirtualDeviceInstance().queryVirtualDeviceList(new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                mView.showVirtualDevices(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the activity is not told, so its list keeps its current rows, none on
                // the first load.
                L.e("VirtualDevicePresenter", errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * Opens the device's panel, as a home card does.
     */
    public void onItemClick(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        // The same "devId" extra a device card on the home tab sends, so the panel opens the same
        // way from either screen.
        bundle.putString("devId", deviceBean.getDevId());
        Router.execute(Router.builder(mView, "panel").putExtras(bundle));
    }
}
