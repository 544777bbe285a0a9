package com.tuya.smart.home.sdk.bean.scene;

/**
 * A condition of a scene: the kind of entity it watches ("device", "weather", "lock"...) and its
 * name and icon.
 */
public class SceneCondition {

    private String entityType;
    private String entityName;
    private String iconUrl;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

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
