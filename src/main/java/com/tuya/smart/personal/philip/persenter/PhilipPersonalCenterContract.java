/*
 * Groups the presenter and view contracts of the personal center screen. The view shows sign-in
 * info, ad banners and a map of string keys to boolean states; the presenter declares nothing.
 */
package com.tuya.smart.personal.philip.persenter;

import com.tuya.philip_questionnaire_api.bean.DailySignInInfoBean;
import com.tuya.smart.personal.philip.bean.AdBannerBean;
import com.tuya.smart.uikit.BaseView;

import java.util.List;
import java.util.Map;

public class PhilipPersonalCenterContract {
    public interface Presenter {
    }

    public interface View extends BaseView {
        void showSignInInfo(DailySignInInfoBean signInInfo);

        void showAdBanners(List<AdBannerBean> adBanners);

        void showFunctionStates(Map<String, Boolean> functionStates);
    }
}
