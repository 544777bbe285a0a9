/*
 * Plain holder for a device group: its numeric id, name, icon URL and the ids of its member
 * devices.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the home's devices, shown as one card.
 */
public class GroupBean {

    private long id;
    private String name;
    private String iconUrl;
    /**
     * Starts empty rather than null; setDevIds may replace it with any list, null included.
     */
    private List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
