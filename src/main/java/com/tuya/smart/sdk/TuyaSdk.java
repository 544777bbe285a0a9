package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppContext;

/**
 * Static shortcuts to the application object, the default EventBus and a region check on the
 * signed-in user.
 */
public final class TuyaSdk {

    public static Application getApplication() {
        return AppContext.get();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Whether the signed-in account was made outside mainland China (phone code 86).
     */
    public static boolean isForeginAccount() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Returns false when no user is signed in; a null phone code counts as foreign, since
        // equals on the literal is false for null.
        return user != null && !"86".equals(user.getPhoneCode());
    }
}
