package com.tuya.smart.android.network.util;

/**
 * The time to stamp requests with.
 */
public final class TimeStampManager {

    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /**
     * In seconds.
     */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
