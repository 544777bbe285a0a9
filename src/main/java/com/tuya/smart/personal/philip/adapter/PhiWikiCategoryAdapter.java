/*
 * Adapter for a list of wiki category beans that gives all rows to one WikiCategoryDelegate. The
 * constructor registers that delegate, and the click listener is forwarded to it.
 */
package com.tuya.smart.personal.philip.adapter;

import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;

import java.util.List;

import unnamed.DelegateAdapter;
import unnamed.WikiCategoryDelegate;

public class PhiWikiCategoryAdapter extends DelegateAdapter<List<PhiWikiCategoryBean.CategoryBean>> {
    private WikiCategoryDelegate categoryDelegates;

    public PhiWikiCategoryAdapter() {
        this.categoryDelegates = new WikiCategoryDelegate();
        this.delegatesManager.addDelegate(this.categoryDelegates);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.categoryDelegates.setOnItemClickListener(listener);
    }

    /**
     * Reports the whole category bean of the tapped row, not just its id.
     */
    public interface OnItemClickListener {
        void onCategoryClick(PhiWikiCategoryBean.CategoryBean categoryBean);
    }
}
