package com.tuya.smart.home.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home's Bluetooth devices as far as firmware updates go: which are connected, which are
 * being updated, and who listens to an update's progress.
 */
public class BleManager {

    private final Set<String> mDevicesInOta = new HashSet<>();
    private final Map<String, OtaDevice> mConnected = new HashMap<>();
    private final Map<String, List<OtaListener>> mListeners = new HashMap<>();

    private final OtaListener mReporter = new OtaListener() {
        @Override
        public void onOtaProgress(String devId, int percent) {
            for (OtaListener listener : listeners(devId)) {
                listener.onOtaProgress(devId, percent);
            }
        }

        @Override
        public void onOtaSuccess(String devId) {
            mDevicesInOta.remove(devId);
            for (OtaListener listener : listeners(devId)) {
                listener.onOtaSuccess(devId);
            }
        }
    };

    public boolean isDeviceInOta(String devId) {
        return mDevicesInOta.contains(devId);
    }

    /**
     * The device's Bluetooth link is up; it takes firmware through its side of the link.
     */
    public void onDeviceConnected(String devId, OtaDevice device) {
        mConnected.put(devId, device);
    }

    /**
     * Sends the firmware to the device; false when the device is not connected.
     */
    public boolean startOta(String devId, String firmwareUrl) {
        OtaDevice device = mConnected.get(devId);
        if (device == null) {
            return false;
        }
        mDevicesInOta.add(devId);
        device.upgrade(devId, firmwareUrl, mReporter);
        return true;
    }

    public void registerOtaListener(String devId, OtaListener listener) {
        if (!listeners(devId).contains(listener)) {
            listeners(devId).add(listener);
        }
    }

    public void unregisterOtaListener(String devId, OtaListener listener) {
        listeners(devId).remove(listener);
    }

    private List<OtaListener> listeners(String devId) {
        if (!mListeners.containsKey(devId)) {
            mListeners.put(devId, new ArrayList<OtaListener>());
        }
        return mListeners.get(devId);
    }

    public interface OtaListener {
        void onOtaProgress(String devId, int percent);

        void onOtaSuccess(String devId);
    }

    /**
     * A connected device's side of a firmware update: it reports its progress and its success.
     */
    public interface OtaDevice {
        void upgrade(String devId, String firmwareUrl, OtaListener reporter);
    }
}
