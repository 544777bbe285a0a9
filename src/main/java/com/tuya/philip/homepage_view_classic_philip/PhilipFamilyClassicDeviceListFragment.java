/*
 * Shows the current home as a RecyclerView of cards. It queries the home from the SDK, turns each
 * device and group into a HomeItemUIBean, and fills the list that a DelegateAdapter with three
 * delegates renders. As presenter to the device and empty-tip delegates, it handles card clicks:
 * it opens a device or group panel through the router, publishes a dp value to flip a switch or
 * function, or toggles a card's open state. Every change rebuilds the list from the cached mHome
 * and refreshes the whole adapter. onCreateView must run first, since loading and rebuilding use
 * mAdapter.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.GroupBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SchemaBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DelegateAdapter;
import unnamed.DeviceUtils;
import unnamed.HomeListPresenter;
import unnamed.Router;

/**
 * The home tab's page: the current home's devices and groups as cards, or the empty tip, and the
 * virtual experience entry. It is the presenter of its cards.
 */
public class PhilipFamilyClassicDeviceListFragment extends Fragment implements IHomeListView, HomeListPresenter {

    private static final String TAG = "PhilipFamilyClassicDeviceListFragment";

    /**
     * The adapter holds this same list object, so rebuilds clear and refill it rather than
     * replacing it.
     */
    private final List<IHomeUIItem> mItems = new ArrayList<>();
    /**
     * Ids of the cards whose function list is open.
     */
    private final Set<String> mExpanded = new HashSet<>();
    /**
     * Null until onCreateView, which onTabEnter checks before loading.
     */
    private DelegateAdapter<List<IHomeUIItem>> mAdapter;
    /**
     * The last home the query returned; clicks rebuild the cards from it without querying again.
     */
    private HomeBean mHome;

    public static PhilipFamilyClassicDeviceListFragment newInstance() {
        return new PhilipFamilyClassicDeviceListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.phi_fragment_home_device_list, container, false);
        PhilipNaFewStyleDevDelegate devDelegate = new PhilipNaFewStyleDevDelegate(inflater, getActivity());
        PhilipNaEmptyTipDelegate emptyDelegate = new PhilipNaEmptyTipDelegate(inflater, getActivity());
        PhilipExperienceVirtualDelegate virtualDelegate = new PhilipExperienceVirtualDelegate(inflater, getActivity());
        // Only the device and empty-tip delegates get this presenter; the virtual entry delegate
        // is added without one.
        devDelegate.setPresenter(this);
        emptyDelegate.setPresenter(this);
        mAdapter = new DelegateAdapter<>();
        mAdapter.delegatesManager.addDelegate(devDelegate);
        mAdapter.delegatesManager.addDelegate(emptyDelegate);
        mAdapter.delegatesManager.addDelegate(virtualDelegate);
        mAdapter.setItems(mItems);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mAdapter);
        // The first load; onTabEnter reloads on each later visit to the tab.
        loadHome();
        return list;
    }

    /**
     * Entering the tab reloads the home, so the cards show the devices' latest state.
     */
    @Override
    public void onTabEnter() {
        // The tab can be entered before the view exists; onCreateView loads the home itself in
        // that case.
        if (mAdapter != null) {
            loadHome();
        }
    }

    /**
     * Nothing runs while the tab is shown, so there is nothing to stop when it is left.
     */
    @Override
    public void onTabLeave() {
    }

    private void loadHome() {
        TuyaHomeSdk.getDataInstance().queryCurrentHome(new ITuyaResultCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean home) {
                mHome = home;
                showHome();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure only the log changes; the cards from the last successful load stay on
                // screen.
                L.e(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    private void showHome() {
        mItems.clear();
        for (DeviceBean deviceBean : mHome.getDeviceList()) {
            mItems.add(buildDeviceItem(deviceBean));
        }
        for (GroupBean groupBean : mHome.getGroupList()) {
            mItems.add(buildGroupItem(groupBean));
        }
        // The empty tip appears only when the home has neither devices nor groups.
        if (mItems.isEmpty()) {
            mItems.add(new HomeUIEmpty());
        }
        // The virtual entry is always last: a home with two devices gives three items, and an
        // empty home gives two, the tip and the entry.
        mItems.add(new HomeUIVirtualItem());
        mAdapter.notifyDataSetChanged();
    }

    private HomeItemUIBean buildDeviceItem(DeviceBean deviceBean) {
        String devId = deviceBean.getDevId();
        HomeItemUIBean item = new HomeItemUIBean();
        // The "dev-" and "group-" prefixes keep device and group ids apart, so one set can hold
        // the open cards of both kinds.
        item.setId("dev-" + devId);
        item.setTitle(deviceBean.getName());
        item.setIconUrl(deviceBean.getIconUrl());
        item.setOnline(deviceBean.getIsOnline());
        item.setUpdating(TuyaHomeSdk.getBleManager().isDeviceInOta(devId));
        if (deviceBean.isBluetooth()) {
            // Only Bluetooth devices get a BLE status, and it mirrors the device's online flag.
            item.setBleOnlineStatus(deviceBean.getIsOnline() ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE);
        }
        item.setRoomBelong(TuyaHomeSdk.getDataInstance().getRoomName(devId));
        Map<String, Object> dps = deviceBean.getDps();
        // The "switch" dp is the card's switch, the other writable switches its functions, and the
        // read-only dps its readings, the first of them its main one.
        for (SchemaBean schema : deviceBean.getSchema()) {
            // The value is whatever the device's dps map holds under that id, which is null if
            // there is no such entry.
            ClientDpUiBean dp = new ClientDpUiBean(devId, schema.getId(), schema.getName(), dps.get(schema.getId()));
            if ("switch".equals(schema.getCode())) {
                item.setSwitchDpId(schema.getId());
                // Only a Boolean TRUE counts as on; a missing or non-boolean value shows as off
                // (0).
                item.setSwitchStatus(Boolean.TRUE.equals(dp.getValue()) ? 1 : 0);
            } else if ("ro".equals(schema.getMode())) {
                // Read-only dps are taken in schema order: for a temperature dp followed by a
                // humidity dp, temperature becomes the main reading and humidity goes to the
                // sensor list.
                if (item.getMonitorUIBean() == null) {
                    item.setMonitorUIBean(dp);
                } else {
                    item.getSensorUIBeanList().add(dp);
                }
            } else if ("bool".equals(schema.getType())) {
                // A writable dp that is neither the switch nor a bool gets no place on the card.
                item.getDeviceUiBeanList().add(dp);
            }
        }
        // The card's open state is read back from mExpanded, so an open card stays open across
        // rebuilds.
        item.setShowAllSubItems(mExpanded.contains(item.getId()));
        return item;
    }

    private HomeItemUIBean buildGroupItem(GroupBean groupBean) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId("group-" + groupBean.getId());
        item.setTitle(groupBean.getName());
        item.setIconUrl(groupBean.getIconUrl());
        item.setGroup(true);
        // A group shows online if at least one member device is online; ids without a cached
        // device are skipped.
        for (String devId : groupBean.getDevIds()) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.getIsOnline()) {
                item.setOnline(true);
            }
        }
        return item;
    }

    @Override
    public void onDeviceClick(HomeItemUIBean uiBean) {
        Bundle bundle = new Bundle();
        String devId = DeviceUtils.getDevId(uiBean.getId());
        // An empty device id marks a group card; its group id is the card id minus the prefix, so
        // "group-42" gives "42".
        if (devId.isEmpty()) {
            bundle.putString("groupId", uiBean.getId().substring("group-".length()));
        } else {
            bundle.putString("devId", devId);
        }
        Router.execute(Router.builder(getActivity(), "panel").putExtras(bundle));
    }

    @Override
    public void onSwitchClick(HomeItemUIBean uiBean) {
        // Sends the opposite of the shown state: status 1 sends false, and 0 sends true.
        publish(DeviceUtils.getDevId(uiBean.getId()), uiBean.getSwitchDpId(), uiBean.getSwitchStatus() != 1);
    }

    @Override
    public void onFuncClick(HomeItemUIBean uiBean) {
        // Set.remove returns false when the id is absent, so this single call toggles the card: an
        // open card is removed and a closed one added.
        if (!mExpanded.remove(uiBean.getId())) {
            mExpanded.add(uiBean.getId());
        }
        // Rebuilds from the cached mHome without a new query, so only the open state changes.
        showHome();
    }

    @Override
    public void onDpClick(ClientDpUiBean dpBean) {
        // Sends the inverse of the current value; a null or non-boolean value sends true.
        publish(dpBean.getDevId(), dpBean.getDpId(), !Boolean.TRUE.equals(dpBean.getValue()));
    }

    @Override
    public void addDevice() {
        Router.execute(Router.builder(getActivity(), "device_add"));
    }

    private void publish(String devId, String dpId, Object value) {
        TuyaHomeSdk.getDataInstance().publishDps(devId, Collections.<String, Object>singletonMap(dpId, value), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, code + " " + error);
            }

            @Override
            public void onSuccess() {
                // On success the cards are rebuilt from the cached mHome; the home is not queried
                // again.
                showHome();
            }
        });
    }
}
