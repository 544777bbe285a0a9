/*
 * Adds a firmware check to the "more" page's presenter: checkFirmwareUpdate asks the cloud about
 * the device and takes one of three branches. With no update, or a device that is not Bluetooth,
 * it shows the latest-version toast. Otherwise it starts a Bluetooth OTA with the returned url and
 * calls onUpgradeStarted, or shows the not-connected toast when the start is refused.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.R;

/**
 * A "more" page's presenter that also checks the device's firmware and, for a Bluetooth device
 * with an update, starts the update.
 */
public abstract class DevPanelMorePresenter extends PanelMorePresenter {

    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    public void checkFirmwareUpdate() {
        JSONObject params = new JSONObject();
        params.put("devId", mDevBean.getDevId());
        TuyaSmartNetWork.request("firmware.check", params, JSONObject.class, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject firmware) {
                // Example: an update on a device that is not Bluetooth still shows the
                // latest-version toast; a missing "upgrade" key reads as false.
                if (!firmware.getBooleanValue("upgrade") || !mDevBean.isBluetooth()) {
                    Toast.makeText(mContext, R.string.panel_latest_version, Toast.LENGTH_SHORT).show();
                } else if (TuyaHomeSdk.getBleManager().startOta(mDevBean.getDevId(), firmware.getString("url"))) {
                    onUpgradeStarted();
                } else {
                    Toast.makeText(mContext, R.string.panel_device_not_connected, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed check is only logged; the user sees no toast.
                L.e("DevPanelMorePresenter", errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * The device has begun taking the new firmware.
     */
    protected abstract void onUpgradeStarted();
}
