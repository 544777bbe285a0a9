/*
 * Plain holder for two strings, PID and DPID, with accessors and no validation.
 */
package com.tuya.smart.panel.base.bean;

public class CtnDpIdInfo {

    private String PID;
    private String DPID;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getDPID() {
        return DPID;
    }

    public void setDPID(String DPID) {
        this.DPID = DPID;
    }
}
