/*
 * Two states for a checkable item: checked and unchecked.
 */
package com.tuya.smart.activator.activation.ui.data.bean;

public enum CheckEnum {
    CHECK,
    UNCHECKED
}
