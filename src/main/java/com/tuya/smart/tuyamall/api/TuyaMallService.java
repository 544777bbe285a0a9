package com.tuya.smart.tuyamall.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * The signed-in user's mall: whether the account has one and its user center page, as the
 * cloud's mall config says.
 */
public class TuyaMallService {

    private boolean mSupportMall;
    private String mUserCenterUrl;

    /**
     * Loads the mall config of the signed-in user.
     */
    public void refresh() {
        TuyaSmartNetWork.request("mall.config", null, JSONObject.class, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject config) {
                mSupportMall = config.getBooleanValue("supportMall");
                mUserCenterUrl = config.getString("userCenterUrl");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("TuyaMallService", errorCode + " " + errorMessage);
            }
        });
    }

    public boolean isSupportMall() {
        return mSupportMall;
    }

    public String getMallUserCenterUrl() {
        return mUserCenterUrl;
    }
}
