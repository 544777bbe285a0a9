/*
 * Temperature units; by declaration order Celsius has ordinal 0 and Fahrenheit ordinal 1.
 */
package com.tuya.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius,
    Fahrenheit
}
