/*
 * Model contract for loading one page of products in a category and for passing product ids on.
 */
package com.tuya.smart.personal.philip.model;

import java.util.List;

public interface IPhiWikiProductModel {
    void loadProductList(long categoryId, int pageNo, int pageSize);
    void updateProductIds(List<String> productIds);
}
