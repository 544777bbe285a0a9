/*
 * Mutable holder for one scene: identity and name, flags for manual, enabled and recommended,
 * cover styling, and the lists of conditions and actions. The scene list reads the name, the
 * enabled flag and both lists to fill a smart row. Both lists start empty, so a fresh bean reports
 * zero devices and zero entries without any setter call.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene of the home: a manual one, run by a tap, or a smart one, run by its conditions.
 */
public class SmartSceneBean {

    private String id;
    private String name;
    private boolean manual;
    private boolean enabled;
    private boolean recommended;
    private String background;
    private String coverColor;
    private String coverIcon;
    /**
     * Both lists start empty rather than null, so the scene list's page counts show 0 for a fresh
     * bean instead of needing a null check.
     */
    private List<SceneCondition> conditions = new ArrayList<>();
    private List<SceneTask> actions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        // The list is stored as given, replacing the default empty one; a later change to the
        // caller's list shows here too.
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        // getDeviceNum calls size() on this list, so it needs a non-null list here.
        this.actions = actions;
    }

    /**
     * Each action runs on one device.
     */
    public int getDeviceNum() {
        // Counts actions, not distinct devices: a scene with three actions reports 3, whatever its
        // conditions hold.
        return actions.size();
    }
}
