/*
 * Plain holder for a scene action's device name and icon URL, both null until set.
 */
package com.tuya.smart.home.sdk.bean.scene;

/**
 * An action of a scene on one device.
 */
public class SceneTask {

    private String entityName;
    private String iconUrl;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
