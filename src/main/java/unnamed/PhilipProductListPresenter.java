/*
 * Builds the product model with two callbacks. The first gets a page of a category's products,
 * which go to showProductList, or shows the empty state on error. The second gets a map of product
 * info, which goes to showProductInfo, and only logs on error. loadProductList asks the model for
 * a page, and loadProductInfo hands the ids to the model's updateProductIds.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.philip.bean.ProductListBean;
import com.tuya.smart.personal.philip.model.IPhiWikiProductModel;
import com.tuya.smart.personal.philip.model.PhiWikiProductModel;
import com.tuya.smart.personal.philip.view.IPhiWikiProductView;

import java.util.List;
import java.util.Map;

/**
 * Loads a category's products and their info for the product list; a failed page shows the
 * empty state.
 */
public class PhilipProductListPresenter {

    private final IPhiWikiProductModel mModel;

    public PhilipProductListPresenter(Context context, final IPhiWikiProductView view) {
        mModel = new PhiWikiProductModel(new ITuyaResultCallback<ProductListBean>() {
            @Override
            public void onSuccess(ProductListBean result) {
                view.showProductList(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showEmptyState();
            }
        }, new ITuyaResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                view.showProductInfo(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An info failure only logs, so nothing on the view changes.
                L.e("PhilipProductListPresenter", errorCode + " " + errorMessage);
            }
        });
    }

    public void loadProductList(long categoryId, int page, int size) {
        mModel.loadProductList(categoryId, page, size);
    }

    public void loadProductInfo(List<String> productIds) {
        mModel.updateProductIds(productIds);
    }
}
