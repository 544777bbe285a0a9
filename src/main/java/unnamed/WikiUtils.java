/*
 * Helpers for the encyclopedia's product data: sorting categories by their sort value, collecting
 * the product ids of the current home's devices, and copying looked-up info strings onto matching
 * products by product id.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;
import com.tuya.smart.personal.philip.bean.ProductListBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class WikiUtils {

    /**
     * Puts the categories in the encyclopedia's order.
     */
    public static void sortCategories(List<PhiWikiCategoryBean.CategoryBean> categories) {
        Collections.sort(categories, new Comparator<PhiWikiCategoryBean.CategoryBean>() {
            @Override
            public int compare(PhiWikiCategoryBean.CategoryBean first, PhiWikiCategoryBean.CategoryBean second) {
                // Sorts ascending by getSort; Integer.compare cannot overflow as subtraction can,
                // and Collections.sort is stable, so equal values keep their input order.
                return Integer.compare(first.getSort(), second.getSort());
            }
        });
    }

    /**
     * The products whose info to ask for: those of the current home's devices.
     */
    public static List<String> buildProductInfoQuery() {
        List<String> productIds = new ArrayList<>();
        // Adds one id per device, in device order, so two devices of the same product add the same
        // id twice.
        for (DeviceBean deviceBean : TuyaHomeSdk.getDataInstance().getHomeDeviceList()) {
            productIds.add(deviceBean.getProductId());
        }
        return productIds;
    }

    public static void fillProductInfo(Map<String, String> productInfos, List<ProductListBean.WikiProductBean> products) {
        for (ProductListBean.WikiProductBean product : products) {
            // Products with no entry keep their current info, while a key that maps to null sets
            // null.
            if (productInfos.containsKey(product.getProductId())) {
                product.setInfo(productInfos.get(product.getProductId()));
            }
        }
    }
}
