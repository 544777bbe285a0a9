package com.tuya.smart.sdk.bean;

/**
 * One dp of a device: its id, its code ("switch" for the main switch), its display name, its type
 * ("bool", "value", "enum") and its mode ("rw" or "ro").
 */
public class SchemaBean {

    private String id;
    private String code;
    private String name;
    private String type;
    private String mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
