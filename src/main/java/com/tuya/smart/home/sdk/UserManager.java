/*
 * Caches the user from the last successful user.get request and sets the temperature unit in the
 * cloud. queryUser stores the user before passing it on. setTempUnit maps the enum to the code it
 * sends and, on success, writes the same code into the cached user. Errors go straight to the
 * caller and change nothing cached.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

/**
 * The signed-in user, as last loaded from the cloud.
 */
public class UserManager {

    /**
     * Null until queryUser succeeds.
     */
    private User mUser;

    public User getUser() {
        return mUser;
    }

    public void queryUser(final ITuyaResultCallback<User> callback) {
        TuyaSmartNetWork.request("user.get", null, User.class, new ITuyaResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                mUser = user;
                callback.onSuccess(user);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    public void setTempUnit(final TempUnitEnum unit, final IResultCallback callback) {
        // Fahrenheit is sent as 2; every other value, Celsius included, is sent as 1.
        final int tempUnit = unit == TempUnitEnum.Fahrenheit ? 2 : 1;
        JSONObject params = new JSONObject();
        params.put("tempUnit", tempUnit);
        TuyaSmartNetWork.request("user.tempUnit.set", params, Boolean.class, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // With no user loaded yet, the request can still succeed; nothing local changes
                // until the next queryUser.
                if (mUser != null) {
                    mUser.setTempUnit(tempUnit);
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
