package com.tuyasmart.stencil.bean;

/**
 * A menu row: its data and how it shows. Switch mode 0 shows the subtitle; 1 and 2 a switch on
 * and off; 17 and 18 a switch locked on and off.
 */
public class MenuBean {

    private final IMenuBean data;
    private int titleSize;
    private int titleColor;
    private int switchMode;
    private String switchSubTitle;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;

    public MenuBean(IMenuBean data) {
        this.data = data;
    }

    public IMenuBean getData() {
        return data;
    }

    /**
     * In pixels; 0 for the default size.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * A colour resource; 0 for the theme's colour.
     */
    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }
}
