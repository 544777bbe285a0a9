/*
 * Reads the device for the intent's "devId" from the SDK's data cache and its "panelType", builds
 * both lists, then creates the presenter, whose constructor pushes the menu back through
 * updateMenuList. updateMenuList copies the menu, lets extractDeviceInfoMenus take rows for the
 * info list and shows the rest in the menu list. A subclass can change the presenter, the listener
 * and the info rows through createPresenter, initListener and extractDeviceInfoMenus.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.adapter.DevMenuListAdapter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * The "more" page of the device in the intent ("devId"), opened by its panel ("panelType"): the
 * device's info section over its menu.
 */
public class DevPanelMoreActivity extends BaseActivity implements IPanelMoreView {

    protected DeviceBean mDevBean;
    protected int mPanelType;
    protected PanelMorePresenter mPresenter;
    protected DevMenuListAdapter mMenuAdapter;
    private DevMenuListAdapter mInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        mPanelType = getIntent().getIntExtra("panelType", 0);
        setContentView(R.layout.panel_activity_more);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(mDevBean.getName());
        // initView must run before initPresenter, because the presenter's constructor calls
        // updateMenuList, which writes to both adapters.
        initView();
        initPresenter();
        initListener();
    }

    public void initView() {
        mInfoAdapter = new DevMenuListAdapter();
        mMenuAdapter = new DevMenuListAdapter();
        setList(R.id.rv_device_info, mInfoAdapter);
        setList(R.id.rv_menu, mMenuAdapter);
    }

    private void setList(int listId, DevMenuListAdapter adapter) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    public void initPresenter() {
        mPresenter = createPresenter(this, this);
    }

    /**
     * Override point for a subclass presenter; it gets the same intent and so reads the same
     * devId.
     */
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        return new PanelMorePresenter(context, getIntent(), view);
    }

    /**
     * The branded page sets the menu's listener.
     */
    public void initListener() {
    }

    /**
     * Takes the rows that belong to the info section out of the menu; this page has none.
     */
    public List<MenuBean> extractDeviceInfoMenus(List<MenuBean> dataList) {
        // Leaves dataList whole, so the info list stays empty and every row stays in the menu
        // list.
        return new ArrayList<>();
    }

    @Override
    public void updateMenuList(List<MenuBean> menus) {
        // Copied so extractDeviceInfoMenus can remove rows without touching the presenter's list;
        // the menu adapter gets what is left after extraction.
        List<MenuBean> menuList = new ArrayList<>(menus);
        mInfoAdapter.setData(extractDeviceInfoMenus(menuList));
        mMenuAdapter.setData(menuList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DevPanelMoreActivity";
    }
}
