/*
 * Exposes one home's device business properties: the callback variant loads them through a
 * HomeCacheModel built on the SDK application, while the synchronous getters read the process-wide
 * TuyaHomePatchCacheManager keyed by this home's ID. onDestroy releases the model and drops only
 * this home's cache entries.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.cache.TuyaHomePatchCacheManager;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.List;

public class TuyaHomePatch implements ITuyaHomePatch {
    private static final String TAG = "TuyaHomePatch";
    private final long mHomeId;
    private HomeCacheModel mModel;

    public TuyaHomePatch(long homeId) {
        mHomeId = homeId;
        // A zero ID is rejected with a RuntimeException, so no instance is ever created for it
        // even though mHomeId was already assigned.
        if (homeId == 0) {
            throw new RuntimeException("homeId can't be 0");
        }
        mModel = new HomeCacheModel(TuyaBaseSdk.getApplication());
    }


    @Override
    public void getDeviceBizPropList(final ITuyaResultCallback<List<DeviceBizPropBean>> callback) {
        mModel.getDeviceBizPropList(mHomeId, callback);
    }

    @Override
    public List<DeviceBizPropBean> getDeviceBizPropList() {
        return TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBeanList(mHomeId);
    }

    @Override
    public DeviceBizPropBean getDeviceBizProp(String devId) {
        return TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBean(mHomeId, devId);
    }

    @Override
    public void clear() {
        // Calls the manager's no-argument clear, unlike onDestroy, which passes mHomeId.
        TuyaHomePatchCacheManager.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        TuyaHomePatchCacheManager.getInstance().clear(mHomeId);
    }
}
