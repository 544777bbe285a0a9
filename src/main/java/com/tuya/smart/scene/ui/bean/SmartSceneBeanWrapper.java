package com.tuya.smart.scene.ui.bean;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the scene list: up to two manual scenes (types 1 to 3), one smart scene (16 to 18),
 * an empty state (32 manual, 33 smart) or the add-more entry (64).
 */
public class SmartSceneBeanWrapper {

    private final int itemType;
    private final List<SmartSceneBean> manualSceneBeans = new ArrayList<>();
    private SmartSceneBean smartSceneBean;
    private String emptyTip;
    private int emptyResId;

    public SmartSceneBeanWrapper(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public List<SmartSceneBean> getManualSceneBeans() {
        return manualSceneBeans;
    }

    public SmartSceneBean getSmartSceneBean() {
        return smartSceneBean;
    }

    public void setSmartSceneBean(SmartSceneBean smartSceneBean) {
        this.smartSceneBean = smartSceneBean;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public int getEmptyResId() {
        return emptyResId;
    }

    public void setEmpty(String emptyTip, int emptyResId) {
        this.emptyTip = emptyTip;
        this.emptyResId = emptyResId;
    }
}
