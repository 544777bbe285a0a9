/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.tuya.smart.personal.philip.view;

public interface PersonalAdView {
}
