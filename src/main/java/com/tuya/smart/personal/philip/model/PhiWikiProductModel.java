/*
 * Sends two cloud requests and hands each reply to a callback fixed at construction:
 * loadProductList asks "wiki.product.list" for one page of a category, and updateProductIds asks
 * "wiki.product.info" about the given product ids. The list reply is parsed into a ProductListBean
 * and the info reply into a string-to-string map, so every reply of one kind reaches the same
 * callback.
 */
package com.tuya.smart.personal.philip.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.philip.bean.ProductListBean;

import java.util.List;
import java.util.Map;

/**
 * Asks the cloud for a page of a category's products, and for the info of products by id.
 */
public class PhiWikiProductModel implements IPhiWikiProductModel {

    private final ITuyaResultCallback<ProductListBean> mListCallback;
    private final ITuyaResultCallback<Map<String, String>> mInfoCallback;

    public PhiWikiProductModel(ITuyaResultCallback<ProductListBean> listCallback,
                               ITuyaResultCallback<Map<String, String>> infoCallback) {
        mListCallback = listCallback;
        mInfoCallback = infoCallback;
    }

    @Override
    public void loadProductList(long categoryId, int pageNo, int pageSize) {
        JSONObject params = new JSONObject();
        params.put("categoryId", categoryId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        TuyaSmartNetWork.request("wiki.product.list", params, ProductListBean.class, mListCallback);
    }

    @Override
    public void updateProductIds(List<String> productIds) {
        JSONObject params = new JSONObject();
        params.put("productIds", productIds);
        // The anonymous TypeReference subclass keeps the generic Map<String, String> type at run
        // time, so the reply is parsed to that exact type.
        TuyaSmartNetWork.request("wiki.product.info", params, new TypeReference<Map<String, String>>() {
        }.getType(), mInfoCallback);
    }
}
