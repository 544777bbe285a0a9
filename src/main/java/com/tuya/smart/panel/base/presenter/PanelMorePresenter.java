/*
 * Builds the four-row menu for the intent's device and hands it to the view from the constructor,
 * so the view must accept updateMenuList before the presenter exists. Each row holds a title, a
 * subtitle, a tag and, as its target, an action resource id. onMenuClick turns such an id back
 * into a route by dropping "action_" from its resource entry name, and opens it through Router
 * with the device id.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.Router;

/**
 * Gives a device's "more" page its menu: the device's name, location and pairing guide, and the
 * firmware check as the last row. A row's target is the id of its action, whose name
 * without "action_" is the route it opens.
 */
public class PanelMorePresenter {

    protected final Context mContext;
    protected final IPanelMoreView mView;
    protected final DeviceBean mDevBean;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        mContext = context;
        mView = view;
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(intent.getStringExtra("devId"));
        // buildMenus runs during construction, so a subclass override runs before the subclass's
        // own fields are set.
        mView.updateMenuList(buildMenus());
    }

    protected List<MenuBean> buildMenus() {
        List<MenuBean> menus = new ArrayList<>();
        menus.add(menu(R.string.panel_device_name, mDevBean.getName(), "device_name", R.id.action_device_name));
        menus.add(menu(R.string.panel_device_location,
                TuyaHomeSdk.getDataInstance().getRoomName(mDevBean.getDevId()), "device_location", R.id.action_device_location));
        // The activator-image and check-update rows carry no subtitle.
        menus.add(menu(R.string.panel_device_activator_img, null, "device_activator_img", R.id.action_device_activator_img));
        menus.add(menu(R.string.panel_check_update, null, "device_check_update", R.id.action_check_update));
        return menus;
    }

    protected MenuBean menu(int titleId, String subTitle, String tag, int target) {
        // The target is stored as its decimal string, while onMenuClick takes the int id.
        IMenuBean data = new IMenuBean(mContext.getString(titleId), tag, String.valueOf(target));
        data.setSubTitle(subTitle);
        return new MenuBean(data);
    }

    /**
     * The page is gone.
     */
    public void onDestroy() {
    }

    public void onMenuClick(int target) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", mDevBean.getDevId());
        // Example: R.id.action_device_name has entry name "action_device_name", so the route is
        // "device_name".
        String route = mContext.getResources().getResourceEntryName(target).substring("action_".length());
        Router.execute(Router.builder(mContext, route).putExtras(bundle));
    }
}
