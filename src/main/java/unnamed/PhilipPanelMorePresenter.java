/*
 * Extends the device "more" page presenter with three features that share the device bean and the
 * branded view. Construction sends the wiki request; a reply with wiki data is cached in the app
 * preferences, kept in mWiki, and makes the view redraw its menu through the overridden
 * buildMenus. When the base class reports that an upgrade started, the Bluetooth OTA listener is
 * registered for the device and forwards percent and success to the view until onDestroy
 * unregisters it. onPageResume fetches recommended accessories on each call, and a tapped
 * accessory's link opens through the router.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.philip_questionnaire_api.bean.RecommendInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.BleManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.bean.PhilipCtvInfoBean;
import com.tuya.smart.panel.base.bean.WikiVOBean;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel_aop.listener.IPhilipPanelMore;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The branded "more" page's presenter: the product's encyclopedia rows before the firmware row,
 * the recommended accessories, and the firmware update's progress.
 */
public class PhilipPanelMorePresenter extends DevPanelMorePresenter {

    private static final String TAG = "PhilipPanelMorePresenter";

    private final IPhilipPanelMore mPhilipView;
    /**
     * Null until the wiki request succeeds with wiki data; buildMenus adds the two wiki rows only
     * once it is set.
     */
    private WikiVOBean mWiki;

    /**
     * Built once, so the same instance is both registered and unregistered for the device.
     */
    private final BleManager.OtaListener mOtaListener = new BleManager.OtaListener() {
        @Override
        public void onOtaProgress(String devId, int percent) {
            mPhilipView.showUpgradePercent(percent);
        }

        @Override
        public void onOtaSuccess(String devId) {
            mPhilipView.showUpgradeSuccess();
        }
    };

    public PhilipPanelMorePresenter(Context context, Intent intent, IPanelMoreView view, IPhilipPanelMore philipView) {
        super(context, intent, view);
        mPhilipView = philipView;
        JSONObject params = new JSONObject();
        params.put("productId", mDevBean.getProductId());
        TuyaSmartNetWork.request("device.wiki.info", params, PhilipCtvInfoBean.class, new ITuyaResultCallback<PhilipCtvInfoBean>() {
            @Override
            public void onSuccess(PhilipCtvInfoBean info) {
                // A reply without wiki data leaves the cache, mWiki and the menu untouched.
                if (info.getWikiVO() == null) {
                    return;
                }
                // Caches the ctv value and the wiki data, as a JSON string, in the app
                // preferences.
                PreferenceStore.putString("ctv_id_deviceId", info.getCtv());
                PreferenceStore.putString("wiki_info_deviceId", JSON.toJSONString(info.getWikiVO()));
                mWiki = info.getWikiVO();
                // Rebuilds the whole list through buildMenus so that the wiki rows now appear.
                mView.updateMenuList(buildMenus());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    protected List<MenuBean> buildMenus() {
        List<MenuBean> menus = super.buildMenus();
        if (mWiki != null) {
            // Both rows go in at the same index, before the last base row, so the second ends up
            // first: base rows A, B, C give last = 2 and A, B, detail, guide, C. This expects the
            // base list to have at least one row.
            int last = menus.size() - 1;
            menus.add(last, menu(R.string.phi_wiki_guide, null, mWiki.getGuideUrl(), R.id.action_wiki_guide));
            menus.add(last, menu(R.string.phi_wiki_detail, null, mWiki.getDetailUrl(), R.id.action_wiki_detail));
        }
        return menus;
    }

    public void registerOtaListener() {
        TuyaHomeSdk.getBleManager().registerOtaListener(mDevBean.getDevId(), mOtaListener);
    }

    public void unregisterOtaListener() {
        TuyaHomeSdk.getBleManager().unregisterOtaListener(mDevBean.getDevId(), mOtaListener);
    }

    /**
     * The page that shows the update's progress is gone, so no update reaches it any more.
     */
    @Override
    public void onDestroy() {
        unregisterOtaListener();
    }

    @Override
    protected void onUpgradeStarted() {
        // Progress is listened for only once an upgrade has started.
        registerOtaListener();
    }

    public void onPageResume() {
        JSONObject params = new JSONObject();
        // The product id comes from the view here, not from the device bean used for the wiki
        // request.
        params.put("productId", mPhilipView.getProductId());
        TuyaSmartNetWork.request("accessory.recommend", params, RecommendInfoBean.class, new ITuyaResultCallback<RecommendInfoBean>() {
            @Override
            public void onSuccess(RecommendInfoBean recommend) {
                mPhilipView.showRecommendList(recommend.getAccessories());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    public void onAccessoryClick(RecommendInfoBean.AccessoriesBean accessory) {
        // Opens the accessory's link through the router with the presenter's context.
        Router.open(mContext, accessory.getLink());
    }
}
