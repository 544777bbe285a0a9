/*
 * Each request method sends one named API call and, on success, passes the parsed result straight
 * to the matching show method of the view. Every request uses the shared Callback base, whose
 * error handler only logs, so a failure calls nothing on the view. The banner and sign-in calls
 * send no parameters, while function states sends the ids and type in a JSON object. The requests
 * are independent of each other, and a banner tap opens the banner's link through the router.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.philip_questionnaire_api.bean.DailySignInInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.philip.bean.AdBannerBean;
import com.tuya.smart.personal.philip.persenter.PhilipPersonalCenterContract;

import java.util.List;
import java.util.Map;

/**
 * Loads the me page's banners, function states and sign-in from the cloud, and opens a banner's
 * link.
 */
public class PersonalCenterPresenter implements PhilipPersonalCenterContract.Presenter {

    private static final String TAG = "PersonalCenterPresenter";

    private final Activity mActivity;
    private final PhilipPersonalCenterContract.View mView;

    public PersonalCenterPresenter(Activity activity, PhilipPersonalCenterContract.View view) {
        mActivity = activity;
        mView = view;
    }

    public void requestAdBanners() {
        // The anonymous TypeReference subclass keeps the generic List<AdBannerBean> type at
        // runtime, so the response can be parsed as a list of banners and not as raw JSON.
        TuyaSmartNetWork.request("banner.list", null, new TypeReference<List<AdBannerBean>>() {
        }.getType(), new Callback<List<AdBannerBean>>() {
            @Override
            public void onSuccess(List<AdBannerBean> banners) {
                mView.showAdBanners(banners);
            }
        });
    }

    public void requestFunctionStates(long[] ids, int type) {
        JSONObject params = new JSONObject();
        params.put("ids", ids);
        params.put("type", type);
        // The reply is parsed as a map of string keys to booleans and handed to the view
        // unchanged.
        TuyaSmartNetWork.request("function.states", params, new TypeReference<Map<String, Boolean>>() {
        }.getType(), new Callback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> states) {
                mView.showFunctionStates(states);
            }
        });
    }

    public void requestSignInInfo() {
        TuyaSmartNetWork.request("signin.info", null, DailySignInInfoBean.class, new Callback<DailySignInInfoBean>() {
            @Override
            public void onSuccess(DailySignInInfoBean info) {
                mView.showSignInInfo(info);
            }
        });
    }

    public void onAdBannerClick(AdBannerBean bean) {
        Router.open(mActivity, bean.getLink());
    }

    /**
     * A failed request leaves the page as it is.
     */
    private abstract static class Callback<T> implements ITuyaResultCallback<T> {
        @Override
        public void onError(String errorCode, String errorMessage) {
            // Logs the code and message under the class tag; subclasses only supply onSuccess.
            L.e(TAG, errorCode + " " + errorMessage);
        }
    }
}
