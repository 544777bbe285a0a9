/*
 * Product capability flags; it holds only whether the product has Wi-Fi, false by default.
 */
package com.tuya.smart.sdk.bean;

public class ProductBean {

    private boolean wifi;

    public boolean hasWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }
}
