/*
 * Extends the base device "more" panel with a recommended-accessory list and firmware-upgrade
 * progress shown on the update menu row. createPresenter picks the presenter, which then reports
 * back through the IPhilipPanelMore methods. showRecommendList refills the list that initView
 * bound to a vertical RecyclerView, and showUpgradePercent and showUpgradeSuccess rewrite the last
 * menu row's subtitle. For Bluetooth-only devices that are already in OTA when the screen opens,
 * an OTA listener is registered in onCreate and unregistered in onDestroy. Two stored preference
 * entries are blanked before the presenter is built and again on destroy.
 */
package com.tuya.smart.panel_aop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.philip_questionnaire_api.bean.RecommendInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.adapter.DevMenuListAdapter;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel_aop.listener.IPhilipPanelMore;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.OtaPanelPresenterFactory;
import unnamed.PageRouter;
import unnamed.R;
import unnamed.PhilipPanelMorePresenter;
import unnamed.PreferenceStore;
import unnamed.RecommendAccessoryAdapter;
import unnamed.RecyclerViewUtils;

public class PhilipDevPanelMoreActivity extends DevPanelMoreActivity implements IPhilipPanelMore {

    /**
     * Owned by this activity and shared by reference with recommendAdapter, so it is changed in
     * place and never reassigned.
     */
    private List<RecommendInfoBean.AccessoriesBean> recommendList = new ArrayList<>();
    private RecyclerView recommendRecycler;
    private RecommendAccessoryAdapter recommendAdapter;

    @Override
    public void initView() {
        super.initView();
        recommendRecycler = findViewById(R.id.rec_recommend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.configure(recommendRecycler);

        // The adapter gets this same list instance, which showRecommendList later refills.
        // initPresenter relies on this adapter already existing when it runs.
        recommendAdapter = new RecommendAccessoryAdapter(this,recommendList);

        recommendRecycler.setAdapter(recommendAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The OTA listener is registered only for a Bluetooth device without Wi-Fi whose ID the
        // BLE manager reports as mid-OTA at creation time. The cast requires the presenter to be a
        // PhilipPanelMorePresenter in that case.
        if (isBluetoothOnly()) {
            if (TuyaHomeSdk.getBleManager().isDeviceInOta(mDevBean.getDevId())) {
                ((PhilipPanelMorePresenter) mPresenter).registerOtaListener();
            }
        }
    }

    private boolean isBluetoothOnly() {
        // True for a Bluetooth device whose product has no Wi-Fi; a device that has both counts as
        // not Bluetooth-only.
        return mDevBean.isBluetooth() && !mDevBean.getProductBean().hasWifi();
    }

    @Override
    public void initPresenter() {
        // Blanks the two stored entries first, so they are already empty when the base class
        // builds the presenter.
        clearCaches();
        super.initPresenter();
        // Only the Philip presenter is handed to the recommendation adapter; a presenter from
        // OtaPanelPresenterFactory leaves the adapter without one.
        if ( mPresenter!=null && mPresenter instanceof PhilipPanelMorePresenter){
            recommendAdapter.setPresenter((PhilipPanelMorePresenter) mPresenter);
        }

    }

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        Intent intent = getIntent();
        PanelMorePresenter panelMorePresenter = null;

        // Panel types 6 and 8 try the OTA factory first. If it returns null the activity is
        // finished, but a PhilipPanelMorePresenter is still created below, so this method never
        // returns null.
        if (mPanelType == 6
                || mPanelType == 8) {
            panelMorePresenter = OtaPanelPresenterFactory.create(this,intent,this);
            if (panelMorePresenter==null){
                finish();
            }
        }

        if (panelMorePresenter==null){
            panelMorePresenter = new PhilipPanelMorePresenter(context, intent, view,this);
        }

        return panelMorePresenter;
    }

    @Override
    public void showRecommendList(ArrayList<RecommendInfoBean.AccessoriesBean> list) {
        // A null or empty list is ignored, so the recommendations already shown stay on screen
        // instead of being cleared.
        if (list!=null&&list.size()>0){
            recommendList.clear();
            recommendList.addAll(list);
            recommendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public String getProductId() {
        return mDevBean!=null?mDevBean.getProductId():null;
    }

    /**
     * 设备升级进度监听
     * @param percent
     */
    @Override
    public void showUpgradePercent(int percent) {

        // Only the last menu row is checked, and its subtitle changes only if its tag is
        // device_check_update. For example, percent 45 replaces the literal %d in the resource
        // text with 45. The adapter is refreshed either way.
        MenuBean menuBean = mMenuAdapter.getItem(mMenuAdapter.getItemCount() - 1);
        IMenuBean iMenuBean = menuBean.getData();
        if (iMenuBean!=null&&!TextUtils.isEmpty(iMenuBean.getTag())&&iMenuBean.getTag().equals("device_check_update")){
            iMenuBean.setSubTitle(getResources().getString(R.string.phi_upgrade_percent).replace("%d",String.valueOf(percent)));
        }
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 升级成功
     */
    @Override
    public void showUpgradeSuccess() {
        // Uses the same last-row check as showUpgradePercent and replaces the progress text with
        // the success string.
        MenuBean menuBean = mMenuAdapter.getItem(mMenuAdapter.getItemCount() - 1);
        IMenuBean iMenuBean = menuBean.getData();
        if (iMenuBean!=null&&!TextUtils.isEmpty(iMenuBean.getTag())&&iMenuBean.getTag().equals("device_check_update")){
            iMenuBean.setSubTitle(getResources().getString(R.string.upgrade_success));
        }
        mMenuAdapter.notifyDataSetChanged();

    }

    @Override
    public List<MenuBean> extractDeviceInfoMenus(List<MenuBean> dataList) {

        // Moves rows tagged device_name, device_location or device_activator_img out of dataList
        // into a new list, keeping their order. For example, [device_name, other, device_location]
        // returns [device_name, device_location] and leaves dataList as [other]. Removing through
        // the iterator avoids a ConcurrentModificationException.
        List<MenuBean> tempList = new ArrayList<>();
        Iterator<MenuBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            MenuBean item = iterator.next();
            if (item.getData().getTag().equals("device_name")) {
                tempList.add(item);
                iterator.remove();
                continue;
            } else if (item.getData().getTag().equals("device_location")) {
                tempList.add(item);
                iterator.remove();
                continue;
            } else if (item.getData().getTag().equals("device_activator_img")) {
                tempList.add(item);
                iterator.remove();
                continue;
            }
        }


        return tempList;
    }
    @Override
    public void initListener() {
        super.initListener();
        // Replaces the listener set by super.initListener. Wiki rows match when their target
        // equals the string form of a resource ID, and they open their tag as a URL. The update
        // row starts a firmware check. Every other row's target must be a decimal integer for the
        // presenter's onMenuClick.
        mMenuAdapter.setOnItemClickListener(new DevMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IMenuBean iMenuBean) {
                if (iMenuBean == null) {
                    return;
                }

                if (iMenuBean.getTarget().equals(String.valueOf(R.id.action_wiki_detail))){
                    PageRouter.openUrl(PhilipDevPanelMoreActivity.this,iMenuBean.getTag());
                } else if (iMenuBean.getTarget().equals(String.valueOf(R.id.action_wiki_guide))){
                    PageRouter.openUrl(PhilipDevPanelMoreActivity.this,iMenuBean.getTag());
                } else if (iMenuBean.getTag().equals("device_check_update")) {
                    checkUpdate();
                } else {
                    int target = Integer.parseInt(iMenuBean.getTarget());
                    mPresenter.onMenuClick(target);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: the same Bluetooth-only and in-OTA test decides whether the OTA
        // listener is unregistered.
        clearCaches();
        if (isBluetoothOnly()) {
            if (TuyaHomeSdk.getBleManager().isDeviceInOta(mDevBean.getDevId())) {
                ((PhilipPanelMorePresenter) mPresenter).unregisterOtaListener();
            }
        }
    }

    private void clearCaches(){
        // Both keys are overwritten with an empty string rather than removed.
        PreferenceStore.putString("ctv_id_deviceId","");
        // 缓存
        PreferenceStore.putString("wiki_info_deviceId", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Philip presenter gets the resume notification; presenters from the OTA factory
        // are skipped.
        if ( mPresenter!=null && mPresenter instanceof PhilipPanelMorePresenter){
            ((PhilipPanelMorePresenter) mPresenter).onPageResume();
        }
    }

    /**
     * 检查固件更新
     */
    private void checkUpdate() {
        // The firmware check runs only when the presenter is a DevPanelMorePresenter; otherwise
        // tapping the update row does nothing.
        if ( mPresenter!=null && mPresenter instanceof DevPanelMorePresenter){
            ((DevPanelMorePresenter) mPresenter).checkFirmwareUpdate();
        }
    }

}
