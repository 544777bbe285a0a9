/*
 * Converts density-independent pixels to pixels by delegating to DensityUtils.dp2px.
 */
package com.tuya.smart.android.common.utils;

import android.content.Context;

import unnamed.DensityUtils;

public final class TyCommonUtil {

    public static int dip2px(Context context, float dip) {
        return DensityUtils.dp2px(context, dip);
    }
}
