package com.tuya.smart.rnplugin.tyrctpublicmanager;

/**
 * Spec interface of the public manager module; it declares no methods.
 */
public interface ITYRCTPublicManagerSpec {
}
