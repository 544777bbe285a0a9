package com.tuya.smart.personal.config.bean;

/**
 * A link of the app's link settings: a web page or a route URL.
 */
public class LinkBean {

    private final String link;

    public LinkBean(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
