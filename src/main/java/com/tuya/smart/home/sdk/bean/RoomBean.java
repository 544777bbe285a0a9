/*
 * Holder for a room: id, name and the ids of its devices, which HomeDataManager.getRoomName
 * searches to find a device's room.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomBean {

    private long roomId;
    private String name;
    /**
     * Starts empty, so a room with no devices matches no devId.
     */
    private List<String> devIds = new ArrayList<>();

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
