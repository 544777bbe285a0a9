/*
 * Asks the cloud's "wiki.category.list" for one page of categories with the given page number and
 * size, and passes the parsed PhiWikiCategoryBean to the single callback fixed at construction.
 */
package com.tuya.smart.personal.philip.model;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;

/**
 * Asks the cloud for a page of the encyclopedia's categories.
 */
public class PhilipWikiCategoryModel implements IPhilipWikiCategoryModel {

    private final ITuyaResultCallback<PhiWikiCategoryBean> mCallback;

    public PhilipWikiCategoryModel(ITuyaResultCallback<PhiWikiCategoryBean> callback) {
        mCallback = callback;
    }

    @Override
    public void loadCategories(int pageNo, int pageSize) {
        JSONObject params = new JSONObject();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        TuyaSmartNetWork.request("wiki.category.list", params, PhiWikiCategoryBean.class, mCallback);
    }
}
