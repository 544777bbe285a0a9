/*
 * Reads Wi-Fi state from WifiManager: the current SSID with its quotes removed, and whether Wi-Fi
 * is switched on.
 */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WiFiUtil {

    /**
     * The name of the Wi-Fi the phone is on, without quotes.
     */
    public static String getCurrentSSID(Context context) {
        // WifiManager is taken from the application context rather than from the given context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // Android wraps a readable SSID in double quotes, so "\"Home\"" gives "Home"; every quote
        // character in the string is removed.
        return ssid == null ? null : ssid.replace("\"", "");
    }

    public static boolean isWifiOpen(WifiManager wifiManager) {
        return wifiManager.isWifiEnabled();
    }
}
