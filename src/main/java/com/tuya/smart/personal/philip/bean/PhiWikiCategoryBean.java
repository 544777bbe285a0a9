/*
 * Holds one page of the encyclopedia's category list: two totals and this page's categories, each
 * with id, name, icon URL and sort order. The beans have a getter and setter per field and check
 * nothing.
 */
package com.tuya.smart.personal.philip.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the product encyclopedia's categories.
 */
public class PhiWikiCategoryBean {

    private int totalSize;
    private int totalPage;
    /**
     * Starts as an empty list, so a page that never sets data reads as empty; setData can still
     * replace it with null.
     */
    private List<CategoryBean> data = new ArrayList<>();

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    /**
     * Static, so a category can be built without an enclosing page object.
     */
    public static class CategoryBean {
        private int id;
        private String name;
        private String iconUrl;
        /**
         * The category's place in the encyclopedia's order, lowest first.
         */
        private int sort;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
