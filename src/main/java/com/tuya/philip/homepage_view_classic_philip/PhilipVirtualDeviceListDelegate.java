/*
 * Lists virtual DeviceBeans, each row with an icon and a name, and passes taps to a
 * VirtualDevicePresenter. onBindViewHolder fills the row and stores its DeviceBean as the root
 * view's tag. One shared click listener reads that tag back, logs and tracks the click, then calls
 * the presenter's onItemClick. setPresenter must be called before any row is tapped, since
 * virtualClick uses mPresenter without a check.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.homepage_view_classic_philip.presenter.VirtualDevicePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbsListDelegate;
import unnamed.AppContextProvider;
import unnamed.EventLogger;
import unnamed.TrackerAgent;
import unnamed.ViewClickUtils;

public class PhilipVirtualDeviceListDelegate extends AbsListDelegate<List<DeviceBean>> {

    private VirtualDevicePresenter mPresenter;

    @Override
    protected boolean isForViewType(List<DeviceBean> deviceBeans, int position) {
        // In a List<DeviceBean> this is true for every non-null element, so this delegate claims
        // every row except null entries.
        return deviceBeans.get(position) instanceof DeviceBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the application context rather than the parent's context.
        View itemView = LayoutInflater.from(AppContextProvider.getAppContext())
                .inflate(R.layout.phi_virtual_device_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(List<DeviceBean> deviceBeans, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(deviceBeans.get(position));

        // All rows share one listener instance; each row is told apart by the tag that update sets
        // just before this.
        ViewClickUtils.setOnClickListener(viewHolder.root, onClickListener);
    }

    public void setPresenter(VirtualDevicePresenter presenter) {
        mPresenter = presenter;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // The tag is the DeviceBean stored by ViewHolder.update during bind.
            DeviceBean bean = (DeviceBean) v.getTag();
            // Only the row root with id ll_virtual_dev carries the listener, so this check passes
            // for every click it receives.
            if (v.getId() == R.id.ll_virtual_dev) {
                EventLogger.record("virtual_device_id", bean.getDevId());
                virtualClick(bean);
            }
        }
    };

    private void virtualClick(DeviceBean deviceBean) {
        Map<String, String> map = new HashMap<>();
        map.put("type", deviceBean.getProductId());
        // Sends a tracking event with the device's product id under "type".
        TrackerAgent.trackEvent("28aa9dff69a7d1d9b6b1fd20f5edfad3", map);

        mPresenter.onItemClick(deviceBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private SimpleDraweeView ivIcon;
        private TextView tvDeviceName;
        private TextView tvTips;

        protected ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_virtual_dev);
            ivIcon = itemView.findViewById(R.id.iv_virtual_device_icon);
            tvDeviceName = itemView.findViewById(R.id.tv_virtual_device_name);
        }

        public void update(DeviceBean deviceBean) {
            // A missing icon URL falls back to the bundled default device icon.
            if (deviceBean.getIconUrl() != null) {
                ivIcon.setImageURI(deviceBean.getIconUrl());
            } else {
                ivIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            }
            tvDeviceName.setText(deviceBean.getName());
            // The click listener reads this tag to know which device was tapped.
            root.setTag(deviceBean);
        }
    }

}
