/*
 * Holds the accessories recommended for a product, each with a name and a link.
 */
package com.tuya.philip_questionnaire_api.bean;

import java.util.ArrayList;

/**
 * The accessories recommended for a product.
 */
public class RecommendInfoBean {

    /**
     * Starts as an empty list, so a bean that was never filled returns an empty list rather than
     * null.
     */
    private ArrayList<AccessoriesBean> accessories = new ArrayList<>();

    public ArrayList<AccessoriesBean> getAccessories() {
        return accessories;
    }

    public void setAccessories(ArrayList<AccessoriesBean> accessories) {
        this.accessories = accessories;
    }

    /**
     * One recommended accessory: its display name and its link.
     */
    public static class AccessoriesBean {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
