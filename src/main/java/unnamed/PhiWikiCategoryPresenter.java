/*
 * The model is built with one result callback: a loaded page of categories goes to the view's
 * showCategories, and an error only hides the progress. loadCategories passes the page and size on
 * to the model, and its result comes back through that callback.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;
import com.tuya.smart.personal.philip.model.IPhilipWikiCategoryModel;
import com.tuya.smart.personal.philip.model.PhilipWikiCategoryModel;
import com.tuya.smart.personal.philip.view.IPhiWikiCategoryView;

/**
 * Loads the encyclopedia's categories for its screen; a failed page hides the progress.
 */
public class PhiWikiCategoryPresenter {

    private final IPhilipWikiCategoryModel mModel;

    public PhiWikiCategoryPresenter(Context context, final IPhiWikiCategoryView view) {
        mModel = new PhilipWikiCategoryModel(new ITuyaResultCallback<PhiWikiCategoryBean>() {
            @Override
            public void onSuccess(PhiWikiCategoryBean result) {
                view.showCategories(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.hideProgress();
            }
        });
    }

    public void loadCategories(int page, int size) {
        mModel.loadCategories(page, size);
    }
}
