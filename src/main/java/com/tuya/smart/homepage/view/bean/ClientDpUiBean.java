/*
 * Immutable model of one dp for the cards: the owning device id, the dp id, a display name and the
 * raw value, which is not type-checked.
 */
package com.tuya.smart.homepage.view.bean;

/**
 * One dp of a device as a card shows it.
 */
public class ClientDpUiBean {

    private final String devId;
    private final String dpId;
    private final String name;
    /**
     * BaseFuncFlowAdapter counts only Boolean.TRUE as on; SensorStatusView prints the value as
     * text, so null prints as "null".
     */
    private final Object value;

    public ClientDpUiBean(String devId, String dpId, String name, Object value) {
        this.devId = devId;
        this.dpId = dpId;
        this.name = name;
        this.value = value;
    }

    public String getDevId() {
        return devId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
