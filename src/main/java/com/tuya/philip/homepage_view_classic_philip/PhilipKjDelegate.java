/*
 * Turns the data points of one product into a home-card summary: a category display name, a health
 * level from 1 to 4 and the raw reading. getDeviceDpMap maps a list item id of the form "dev-<id>"
 * to a DeviceBean from the SDK data cache. It returns that device's dps only when the product id
 * equals PID_PHILIP_KJ. getKJUIBean reads the category from dp "103", looks it up in categoryECmap
 * and grades the category's reading with getLevel. getRemainingData reads dp "5" through the same
 * path, and getLevelTitle turns a level into a localized label.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextProvider;

public class PhilipKjDelegate {

    /**
     * Plain holder for the card. The name is the key of the category's inner map, the level comes
     * from getLevel, and the value is the raw dp reading.
     */
    public static class KJUIBean {
        private String categoryName;

        private int HelthLevel;

        private int categoryValue;

        public KJUIBean(String categoryName, int helthLevel, int categoryValue) {
            this.categoryName = categoryName;
            HelthLevel = helthLevel;
            this.categoryValue = categoryValue;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getHelthLevel() {
            return HelthLevel;
        }

        public void setHelthLevel(int helthLevel) {
            HelthLevel = helthLevel;
        }

        public int getCategoryValue() {
            return categoryValue;
        }

        public void setCategoryValue(int categoryValue) {
            this.categoryValue = categoryValue;
        }
    }

    public static final String PID_PHILIP_KJ = "pipfx2ytvutl1toq";

    /**
     * Returned by getDevCategory for the matching product; any other device gives -1.
     */
    public static final int KJ = 1;

    // enum for level
    public static final int LEVEL1 = 1;
    public static final int LEVEL2 = 2;
    public static final int LEVEL3 = 3;
    public static final int LEVEL4 = 4;
    /**
     * Maps a lowercase category to a single-entry map of display name to the dp id that holds its
     * reading. Lookups use dp "103" lowercased, so the keys must stay lowercase.
     */
    private Map<String, Map<String, String>> categoryECmap = new HashMap<>();

    public PhilipKjDelegate() {
        // The iai and gas names are read from app resources once here, so they keep the language
        // active when this object was built.
        categoryECmap.put("iai", getIAImap());
        categoryECmap.put("pollution", getPollutionMap());
        categoryECmap.put("gas", getGASmap());
    }

    private Map<String, String> getIAImap() {
        Map<String, String> map = new HashMap<>();
        map.put(AppContextProvider.getAppContext().getString(R.string.phi_iai), "104");
        return map;
    }

    private Map<String, String> getGASmap() {
        Map<String, String> map = new HashMap<>();
        map.put(AppContextProvider.getAppContext().getString(R.string.phi_gas), "14");
        return map;
    }

    private Map<String, String> getPollutionMap() {
        Map<String, String> map = new HashMap<>();
        // The pollution name is a fixed literal, not a resource.
        map.put("PM2.5", "2");
        return map;
    }

    // value of dp "5", or -1 when the device or the dp is missing
    public int getRemainingData(HomeItemUIBean homeItemUIBean) {
        Map<String, Object> dpMap = getDeviceDpMap(homeItemUIBean);
        if (dpMap != null && dpMap.size() > 0) {
            //检查设备是否有此dp点
            if (!dpMap.containsKey("5")) {
                return -1;
            }
            return (int) dpMap.get("5");
        }
        return -1;
    }

    /**
     * Returns null when the bean is null, its id lacks the "dev-" prefix, the device is not in the
     * cache or it is another product.
     */
    private Map<String, Object> getDeviceDpMap(HomeItemUIBean homeItemUIBean) {
        if (homeItemUIBean == null) {
            return null;
        }
        String devId = getDevIdByUIbean(homeItemUIBean);
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }

        if (getDevCategory(deviceBean) != KJ) {
            return null;
        }

        return deviceBean.getDps();
    }

    public KJUIBean getKJUIBean(HomeItemUIBean homeItemUIBean) {
        Map<String, Object> dpMap = getDeviceDpMap(homeItemUIBean);
        if (dpMap != null && dpMap.size() > 0) {
            // Lowercasing lets a reported "IAI" match the "iai" key.
            String category = (String) dpMap.get("103");
            if (!TextUtils.isEmpty(category)) {
                return generateKJUIBean(category.toLowerCase(), dpMap);
            }
        }
        return null;
    }

    public String getLevelTitle(int health_level) {
        if (health_level == LEVEL1) {
            return AppContextProvider.getAppContext().getResources().getString(R.string.phi_good);
        } else if (health_level == LEVEL2) {
            return AppContextProvider.getAppContext().getResources().getString(R.string.phi_normal);
        } else if (health_level == LEVEL3) {
            return AppContextProvider.getAppContext().getResources().getString(R.string.phi_ng);
        } else {
            // Every value other than 1..3, including -1, gets the highest label.
            return AppContextProvider.getAppContext().getResources().getString(R.string.phi_ng_plus);
        }
    }

    private KJUIBean generateKJUIBean(String category, Map<String, Object> dpMap) {
        Map<String, String> categoryMap = categoryECmap.get(category);
        // An unknown category gives no bean.
        if (categoryMap == null || categoryMap.size() <= 0) {
            return null;
        }
        // Each inner map holds exactly one entry, so its first key is the display name and its
        // value is the dp id.
        String name = categoryMap.keySet().iterator().next();
        String dp = categoryMap.get(name);
        // A category whose reading has not been reported yet gives no bean.
        if (dpMap.get(dp) == null) {
            return null;
        }

        // Example: category "pollution" looks up dp "2". A value of 50 falls in 36..75, so the
        // bean is ("PM2.5", LEVEL2, 50).
        int health_level = getLevel(category, dp, dpMap);
        int categoryValue = (int) dpMap.get(dp);

        return new KJUIBean(name, health_level, categoryValue);
    }

    /**
     * iai: up to 3 is level 1, 4..6 level 2, 7..9 level 3, above 9 level 4. pollution uses the
     * breaks 35/75/115 the same way. gas matches 1, 2 and 3 exactly, and any other value, 0
     * included, is level 4. Any other category gives -1.
     */
    private int getLevel(String category, String dp, Map<String, Object> dpMap) {
        int value = (int) dpMap.get(dp);
        if (!TextUtils.isEmpty(category)) {
            if (TextUtils.equals(category.toLowerCase(), "iai")) {
                if (value <= 3) {
                    return LEVEL1;
                } else if (value > 3 && value <= 6) {
                    return LEVEL2;
                } else if (value > 6 && value <= 9) {
                    return LEVEL3;
                } else {
                    return LEVEL4;
                }
            } else if (TextUtils.equals(category.toLowerCase(), "pollution")) {
                if (value <= 35) {
                    return LEVEL1;
                } else if (value > 35 && value <= 75) {
                    return LEVEL2;
                } else if (value > 75 && value <= 115) {
                    return LEVEL3;
                } else {
                    return LEVEL4;
                }
            } else if (TextUtils.equals(category.toLowerCase(), "gas")) {
                if (value == 1) {
                    return LEVEL1;
                } else if (value == 2) {
                    return LEVEL2;
                } else if (value == 3) {
                    return LEVEL3;
                } else {
                    return LEVEL4;
                }
            }
        }
        return -1;
    }

    private String getDevIdByUIbean(HomeItemUIBean homeItemUIBean) {
        // "dev-abc" yields "abc". Any other id yields "", which getDeviceDpMap treats as no
        // device.
        if (homeItemUIBean != null && homeItemUIBean.getId().startsWith("dev-")) {
            return homeItemUIBean.getId().substring(4);
        } else {
            return "";
        }
    }

    private int getDevCategory(DeviceBean deviceBean) {
        if (deviceBean != null) {
            if (TextUtils.equals(PID_PHILIP_KJ, deviceBean.getProductId())) {
                return KJ;
            }
        }
        return -1;
    }
}
