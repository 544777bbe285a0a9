/*
 * Plain holder of a banner's title, picture URL and link, with a getter and setter for each and no
 * checks.
 */
package com.tuya.smart.personal.philip.bean;

/**
 * A banner of the me page: its picture, title and link.
 */
public class AdBannerBean {

    private String title;
    private String imageUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
