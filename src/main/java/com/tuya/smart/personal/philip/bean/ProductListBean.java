/*
 * Holds one page of a category's products: the page count and the products, each with id, name,
 * manual URL and an info string. Getters and setters only, with no checks.
 */
package com.tuya.smart.personal.philip.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a category's products.
 */
public class ProductListBean {

    private int totalPage;
    /**
     * Starts as an empty list, so a page that never sets data reads as empty; setData can still
     * replace it with null.
     */
    private List<WikiProductBean> data = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<WikiProductBean> getData() {
        return data;
    }

    public void setData(List<WikiProductBean> data) {
        this.data = data;
    }

    /**
     * Static, so a product can be built without an enclosing page object.
     */
    public static class WikiProductBean {
        private String productId;
        private String name;
        private String manualUrl;
        /**
         * What the cloud says of the product for this user, filled in after the page loads.
         */
        private String info;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getManualUrl() {
            return manualUrl;
        }

        public void setManualUrl(String manualUrl) {
            this.manualUrl = manualUrl;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
