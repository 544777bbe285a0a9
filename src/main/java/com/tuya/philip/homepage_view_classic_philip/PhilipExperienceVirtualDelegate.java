/*
 * Draws the row for a HomeUIVirtualItem in the home list and opens VirtualDeviceListActivity when
 * it is tapped. isForViewType claims positions that hold that marker type. onCreateViewHolder
 * inflates phi_home_experience_virtual into a VirtualViewHolder, and onBindViewHolder attaches the
 * click handler to its root layout.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.homepage_view_classic_philip.activity.VirtualDeviceListActivity;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

import unnamed.AbsHomeUIDelegate;
import unnamed.ActivityNavigator;

public class PhilipExperienceVirtualDelegate extends AbsHomeUIDelegate {
    /**
     * Kept for the click handler, which casts it to Activity, so the delegate must be built with
     * an Activity context.
     */
    private Context mContext;

    public PhilipExperienceVirtualDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
        mContext = context;
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIVirtualItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = mLayoutInflater.inflate(R.layout.phi_home_experience_virtual, parent, false);
        return new VirtualViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        VirtualViewHolder viewHolder = (VirtualViewHolder) holder;
        // Items and position are ignored because every virtual row opens the same screen; the
        // listener is simply reset on each bind.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                ActivityNavigator.startActivity((Activity) mContext, VirtualDeviceListActivity.class, 0, false);
            }
        });
    }
    class VirtualViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;

        public VirtualViewHolder(View itemView) {
            super(itemView);
            // The llt_virtual layout is the clickable area of the row.
            root = itemView.findViewById(R.id.llt_virtual);
        }
    }
}
