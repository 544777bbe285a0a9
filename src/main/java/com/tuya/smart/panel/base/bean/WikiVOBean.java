package com.tuya.smart.panel.base.bean;

/**
 * The encyclopedia pages of a device's product: its details and its guide.
 */
public class WikiVOBean {

    private String detailUrl;
    private String guideUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }
}
