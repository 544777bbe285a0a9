/*
 * Abstract base for the device details screen. onCreate sets the layout, then the toolbar, then
 * the list with a vertical layout manager, and leaves the adapter and the unit dialog to
 * subclasses. publishDps sends dps for the intent's device through HomeDataManager. On success it
 * redraws the list, so a subclass must have set mAdapter by then.
 */
package com.tuya.smart.dashboard.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.R;

/**
 * The details of the device in the intent ("devId"): a list of its unit settings; a row sets
 * the kind of unit it is about in sUnitType before it asks for the unit dialog.
 */
public abstract class DeviceDetailsActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance and outlives the activity; it holds only
     * the last value written.
     */
    public static String sUnitType;

    protected Toolbar mToolBar;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter<?> mAdapter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.homepage_activity_device_details);
        initToolbar();
        initView();
    }

    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setTitle(R.string.dashboard_device_details);
    }

    public void initView() {
        mRecyclerView = findViewById(R.id.rv_device_details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The UnitBean gives the dialog its title and its ordered unit names with their device values.
     */
    public abstract void showUnitDialog(UnitBean unitBean);

    public void publishDps(JSONObject dps) {
        // A missing "devId" extra is passed on as null; on failure the list is left as it is and
        // only a log line is written.
        TuyaHomeSdk.getDataInstance().publishDps(getIntent().getStringExtra("devId"), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("DeviceDetailsActivity", code + " " + error);
            }

            @Override
            public void onSuccess() {
                // By the time this runs, HomeDataManager has already merged the reported dps into
                // the cached device, so redrawing every row shows the new values.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
