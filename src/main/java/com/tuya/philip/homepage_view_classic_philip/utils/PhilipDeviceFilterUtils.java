/*
 * Matches product ids against lists held in string-array resources. isShaver checks a product id
 * directly; isToothByDeviceId first looks the device up in the SDK's data and checks its product
 * id.
 */
package com.tuya.philip.homepage_view_classic_philip.utils;

import com.tuya.philip.homepage_view_classic_philip.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

import unnamed.AppContext;

/**
 * Which products are shavers and which devices toothbrushes, from the product lists in the
 * app's settings.
 */
public final class PhilipDeviceFilterUtils {

    public static boolean isShaver(String productId) {
        // The array is read from resources on each call, and the match is an exact, case-sensitive
        // string comparison.
        return Arrays.asList(AppContext.get().getResources().getStringArray(R.array.philip_shaver_product_ids)).contains(productId);
    }

    public static boolean isToothByDeviceId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device id the SDK has no device for gives false.
        return deviceBean != null && Arrays.asList(AppContext.get().getResources()
                .getStringArray(R.array.philip_tooth_product_ids)).contains(deviceBean.getProductId());
    }
}
