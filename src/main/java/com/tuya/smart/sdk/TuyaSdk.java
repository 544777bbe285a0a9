package com.tuya.smart.sdk;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppContext;

public final class TuyaSdk {

    public static Application getApplication() {
        return AppContext.get();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
