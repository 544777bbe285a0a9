/*
 * Reports the phone's connection from ConnectivityManager's active network. getNetConnType maps
 * the network to a type name, and networkAvailable counts any name other than "none" as connected.
 */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static boolean networkAvailable(Context context) {
        return !"none".equals(getNetConnType(context));
    }

    /**
     * The kind of the phone's connection: "wifi", "mobile", "ethernet", "other", or "none" without
     * one.
     */
    public static String getNetConnType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Having no active network and having one that is not connected both give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // Any other network type, such as Bluetooth or VPN, gives "other", which
                // networkAvailable counts as connected.
                return "other";
        }
    }
}
