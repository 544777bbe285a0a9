/*
 * View contract that receives a loaded category bean and hides its progress indicator.
 */
package com.tuya.smart.personal.philip.view;

import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;

public interface IPhiWikiCategoryView {
    void showCategories(PhiWikiCategoryBean categories);
    void hideProgress();
}
