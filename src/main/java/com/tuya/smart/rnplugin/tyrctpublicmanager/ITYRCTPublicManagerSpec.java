package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Spec interface of the public manager module. As React Native's module specs do, it marks the
 * module's base class as a TurboModule, so that React Native lists the base class's methods.
 */
public interface ITYRCTPublicManagerSpec extends TurboModule {
}
