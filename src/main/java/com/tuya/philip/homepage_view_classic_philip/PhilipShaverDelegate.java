/*
 * Builds a battery and online snapshot for a shaver shown in the home list. getShaverUIBean takes
 * the device id from the list item's id through DeviceIdUtils and loads the DeviceBean from the
 * SDK data cache. It checks the product with PhilipDeviceFilterUtils.isShaver, then fills a
 * PhilipShaverUIBean. Dp "107" gives the battery level, dp "108" the battery status, and the
 * device bean the online flag. Each failed step returns null, and no state is kept between calls.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.text.TextUtils;

import com.tuya.philip.homepage_view_classic_philip.utils.PhilipDeviceFilterUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

import unnamed.DeviceIdUtils;

public class PhilipShaverDelegate {

    /**
     * This is a non-static inner class, so each instance needs an enclosing PhilipShaverDelegate.
     * getShaverUIBean creates them.
     */
    public class PhilipShaverUIBean {
        private int batteryLevel;

        private String batteryStatus;  //电池状态

        boolean isOnline;

        private String devId;


        public int getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public String getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(String batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }

    /**
     * Returns -1 when the dps are null or empty, when "107" is absent or when its value is not an
     * Integer. For example 80 gives 80, while the string "80" gives -1.
     */
    private int getBatteryLevel(DeviceBean deviceBean) {
        Map<String, Object> map = deviceBean.getDps();
        if (map == null || map.size() <= 0) return -1;
        if (map.containsKey("107")) {
            Object o = map.get("107");
            if (o instanceof Integer) {
                return (int) o;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    private String getBatteryStatus(DeviceBean deviceBean) {
        // dp 108 is turned into text with String.valueOf, so any value type is accepted. Returns
        // null when the dps are missing or the dp is absent.
        if (deviceBean.getDps() == null || deviceBean.getDps().isEmpty()) return null;
        if (deviceBean.getDps().containsKey("108")) {
            return String.valueOf(deviceBean.getDps().get("108"));
        } else {
            return null;
        }
    }


    public PhilipShaverUIBean getShaverUIBean(HomeItemUIBean homeItemUIBean) {
        // A null item, an empty device id, a device missing from the cache or a product other than
        // a shaver all yield null.
        if (homeItemUIBean == null) return null;
        String devId = DeviceIdUtils.getDevId(homeItemUIBean.getId());
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }

        if (!PhilipDeviceFilterUtils.isShaver(deviceBean.getProductId())) return null;

        PhilipShaverUIBean bean = new PhilipShaverUIBean();
        bean.setBatteryLevel(getBatteryLevel(deviceBean));
        bean.setBatteryStatus(getBatteryStatus(deviceBean));
        // The flag is copied at call time; the bean is a snapshot and does not follow later
        // changes to the device.
        bean.setOnline(deviceBean.getIsOnline());
        bean.setDevId(devId);
        return bean;
    }


}
