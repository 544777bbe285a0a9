package com.tuya.smart.android.common.utils;

import android.content.Context;

public final class TuyaUtil {

    /**
     * The language of the phone's locale.
     */
    public static String getLang(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
