package com.tuya.smart.dashboard.bean;

import java.util.LinkedHashMap;

/**
 * A unit setting: its title and its units, each name with the value the device takes, in order.
 */
public class UnitBean {

    private final String title;
    private final LinkedHashMap<String, String> map;

    public UnitBean(String title, LinkedHashMap<String, String> map) {
        this.title = title;
        this.map = map;
    }

    public String getTitle() {
        return title;
    }

    public LinkedHashMap<String, String> getMap() {
        return map;
    }
}
