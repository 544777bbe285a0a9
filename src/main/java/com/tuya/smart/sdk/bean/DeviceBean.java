/*
 * Mutable holder for a device's identity, online state, Bluetooth flag, product, data-point values
 * and schema. The dps map and schema list start empty and productBean starts as a fresh instance,
 * so reads before any setter call get empty values rather than null. Each setter stores the given
 * object as is.
 */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device of the home as the cloud describes it: its dps and the schema of each dp.
 */
public class DeviceBean {

    private String devId;
    private String name;
    private String productId;
    private String iconUrl;
    /**
     * Boxed Boolean defaulting to false; setIsOnline accepts null, so callers that unbox
     * getIsOnline must allow for it.
     */
    private Boolean isOnline = false;
    private boolean bluetooth;
    /**
     * Starts as a new instance, so hasWifi reads false until a real product is set.
     */
    private ProductBean productBean = new ProductBean();
    private Map<String, Object> dps = new HashMap<>();
    private List<SchemaBean> schema = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        // A null here replaces the default product, after which getProductBean returns null.
        this.productBean = productBean;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        // The map is stored as given, replacing the default empty one, so changes through either
        // reference show in both.
        this.dps = dps;
    }

    public List<SchemaBean> getSchema() {
        return schema;
    }

    public void setSchema(List<SchemaBean> schema) {
        this.schema = schema;
    }
}
