/*
 * Single-method listener that receives a ConfigCancelMessage through onEvent.
 */
package com.tuya.smart.deviceconfig.api.event;

import unnamed.ConfigCancelMessage;

/**
 * 类描述：用于配网主动退出事件
 */

public interface ConfigCancelEvent {

    void onEvent(ConfigCancelMessage configCancelMessage);

}
