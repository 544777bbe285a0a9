/*
 * Adapter for a list of wiki product beans that hands all row handling to one ProductListDelegate.
 * The constructor registers that delegate with the inherited delegatesManager, and listeners set
 * on the adapter are passed straight to it.
 */
package com.tuya.smart.personal.philip.adapter;

import com.tuya.smart.personal.philip.bean.ProductListBean;

import java.util.List;

import unnamed.DelegateAdapter;
import unnamed.ProductListDelegate;

public class PhiProductListAdapter extends DelegateAdapter<List<ProductListBean.WikiProductBean>> {
    private ProductListDelegate productDelegates;

    public PhiProductListAdapter() {
        this.productDelegates = new ProductListDelegate();
        this.delegatesManager.addDelegate(this.productDelegates);
    }

    /**
     * Forwards to the delegate on every call, so a later call replaces the listener the delegate
     * holds.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.productDelegates.setOnItemClickListener(listener);
    }

    /**
     * Click and long click both report the manual URL of the row.
     */
    public interface OnItemClickListener {
        void onItemClick(String pdfUrl);
        void onItemLongClick(String pdfUrl);
    }
}
