/*
 * Holds a list of JpidSingleBean entries, each pairing a JPID string with a PID string, through a
 * plain getter and setter.
 */
package com.tuya.smart.panel_aop.bean;

import java.util.ArrayList;

public class JpidBean {

    private ArrayList<JpidSingleBean> jbs;

    public ArrayList<JpidSingleBean> getJbs() {
        return jbs;
    }

    public void setJbs(ArrayList<JpidSingleBean> jbs) {
        this.jbs = jbs;
    }

    public static class JpidSingleBean{
        public String JPID;
        public String PID;
    }
}
