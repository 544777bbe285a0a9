/*
 * Passes removal and update events for one mesh group to an IGroupListener. The constructor
 * registers the instance for MeshGroupEvent through the device plugin. onResult keeps only
 * MeshGroupEvent objects and hands them to onMqtt37, which checks the group id before calling the
 * listener. onDestroy undoes the registration and should follow each construction.
 */
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.api.IGroupListener;

import unnamed.MeshGroupEvent;

public class TuyaMeshGroupMonitorManager implements IDeviceMqttProtocolListener {
    private final long mGroupId;
    private final IGroupListener mIGroupListener;

    /**
     * A null listener throws IllegalArgumentException. If the device plugin service is absent,
     * nothing is registered and no events arrive.
     */
    public TuyaMeshGroupMonitorManager(long groupId, IGroupListener iGroupListener) {
        if (iGroupListener == null) {
            throw new IllegalArgumentException();
        }
        mGroupId = groupId;
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().registerDeviceMqttListener(MeshGroupEvent.class, this);
        }
        mIGroupListener = iGroupListener;

    }

    public void onDestroy() {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().unRegisterDeviceMqttListener(MeshGroupEvent.class, this);
        }
    }

    /**
     * Type 0 calls onGroupRemoved and type 2 calls onGroupInfoUpdate, each only when the event's
     * group id equals mGroupId. Other types are ignored, so type 2 for another group gives no
     * callback.
     */
    private void onMqtt37(MeshGroupEvent meshGroupEvent) {
        if (meshGroupEvent.getType() == 0) {
            // 解散群组
            if (mIGroupListener != null) {
                if (meshGroupEvent.getGroupId() == mGroupId) {
                    mIGroupListener.onGroupRemoved(meshGroupEvent.getGroupId());
                }
            }
        } else if (meshGroupEvent.getType() == 2) {
            if (mIGroupListener != null) {
                if (meshGroupEvent.getGroupId() == mGroupId) {
                    mIGroupListener.onGroupInfoUpdate(mGroupId);
                }
            }
        }
    }

    @Override
    public void onResult(Object o) {
        if (o instanceof MeshGroupEvent) {
            onMqtt37((MeshGroupEvent) o);
        }
    }
}
