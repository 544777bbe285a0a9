/*
 * View contract for the product list: shows a product list bean, a string-to-string product info
 * map, or an empty state.
 */
package com.tuya.smart.personal.philip.view;

import com.tuya.smart.personal.philip.bean.ProductListBean;

import java.util.Map;

public interface IPhiWikiProductView {
    void showProductList(ProductListBean productListBean);
    void showProductInfo(Map<String,String> productInfoMap);
    void showEmptyState();
}
