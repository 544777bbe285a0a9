/*
 * Mutable model of one card in the home list. It holds the labels; the online, updating and
 * Bluetooth state; and the main switch dp and its status. It also holds three kinds of dp content:
 * an optional monitor dp, the sensor dps and the function dps. The two lists start empty, have no
 * setters and are filled through their getters. Only the function list decides hasSubItems.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device or group card of the home list. Device ids are "dev-" + devId, group ids
 * "group-" + groupId.
 */
public class HomeItemUIBean implements IHomeUIItem {

    private String id;
    private String title;
    private String roomBelong;
    private String iconUrl;
    private boolean group;
    /**
     * SensorStatusView hides the readings while the card is offline or updating.
     */
    private boolean online;
    private boolean updating;
    /**
     * Defaults to INVISIBLE, the value for a device that is not Bluetooth, so only Bluetooth cards
     * need to set it.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.INVISIBLE;
    /**
     * The dp of the main switch, null when the device has none.
     */
    private String switchDpId;
    /**
     * 0 until set.
     */
    private int switchStatus;
    private boolean showAllSubItems;
    /**
     * Null when the card has no monitor dp; SensorStatusView writes it as the first line.
     */
    private ClientDpUiBean monitorUIBean;
    /**
     * The stored lists are returned by the getters, so callers add dps through them.
     */
    private List<ClientDpUiBean> sensorUIBeanList = new ArrayList<>();
    private List<ClientDpUiBean> deviceUiBeanList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return bleOnlineStatus;
    }

    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) {
        this.bleOnlineStatus = bleOnlineStatus;
    }

    public String getSwitchDpId() {
        return switchDpId;
    }

    public void setSwitchDpId(String switchDpId) {
        this.switchDpId = switchDpId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public boolean isShowAllSubItems() {
        return showAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.showAllSubItems = showAllSubItems;
    }

    public ClientDpUiBean getMonitorUIBean() {
        return monitorUIBean;
    }

    public void setMonitorUIBean(ClientDpUiBean monitorUIBean) {
        this.monitorUIBean = monitorUIBean;
    }

    public List<ClientDpUiBean> getSensorUIBeanList() {
        return sensorUIBeanList;
    }

    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    /**
     * Counts only the function dps: a card with one sensor and no function dp returns false.
     */
    public boolean hasSubItems() {
        return !deviceUiBeanList.isEmpty();
    }
}
