/*
 * Lists the virtual devices a user can try. onCreate wires a VirtualDevicePresenter into the row
 * delegate, binds the adapter to mDevices and asks the presenter to load. The presenter then calls
 * showVirtualDevices with the result, which refills the same list and refreshes the adapter.
 */
package com.tuya.philip.homepage_view_classic_philip.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.philip.homepage_view_classic_philip.PhilipVirtualDeviceListDelegate;
import com.tuya.philip.homepage_view_classic_philip.R;
import com.tuya.philip.homepage_view_classic_philip.presenter.VirtualDevicePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelegateAdapter;

/**
 * The virtual devices a user can try.
 */
public class VirtualDeviceListActivity extends AppCompatActivity {

    /**
     * The list the adapter renders; showVirtualDevices refills it in place.
     */
    private final List<DeviceBean> mDevices = new ArrayList<>();
    private DelegateAdapter<List<DeviceBean>> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phi_activity_virtual_device_list);
        // The presenter keeps this activity, both to deliver results and as the router's context.
        VirtualDevicePresenter presenter = new VirtualDevicePresenter(this);
        PhilipVirtualDeviceListDelegate delegate = new PhilipVirtualDeviceListDelegate();
        delegate.setPresenter(presenter);
        mAdapter = new DelegateAdapter<>();
        mAdapter.delegatesManager.addDelegate(delegate);
        mAdapter.setItems(mDevices);
        RecyclerView list = findViewById(R.id.rv_virtual_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Loading starts only after the adapter is attached, so a result that arrives can be shown
        // at once.
        presenter.loadVirtualDevices();
    }

    /**
     * Called by the presenter on a successful load; the new list replaces all rows.
     */
    public void showVirtualDevices(List<DeviceBean> devices) {
        mDevices.clear();
        mDevices.addAll(devices);
        mAdapter.notifyDataSetChanged();
    }
}
