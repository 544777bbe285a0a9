/*
 * Model contract for loading one page of wiki categories by page number and size.
 */
package com.tuya.smart.personal.philip.model;

public interface IPhilipWikiCategoryModel {
    void loadCategories(int pageNo, int pageSize);
}
