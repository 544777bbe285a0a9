/*
 * Draws the empty-list tip row (HomeUIEmpty) with an add-device button. onCreateViewHolder
 * inflates phi_homepage_empty into a ViewHolder. onBindViewHolder first runs the base-class bind,
 * then wires the button to log the current room id and ask the inherited presenter to add a
 * device. The logged id is whatever setRoomId last stored, or 0 if it was never called.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

import unnamed.AbsEmptyTipDelegate;
import unnamed.EventLogger;
import unnamed.HomeEmptyPresenter;

public class PhilipNaEmptyTipDelegate extends AbsEmptyTipDelegate {
    /**
     * Read when the button is clicked, not at bind time, so a later setRoomId takes effect without
     * rebinding.
     */
    private long roomid;
    public PhilipNaEmptyTipDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    public void setRoomId(long roomid) {
        this.roomid = roomid;
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIEmpty;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.phi_homepage_empty;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = mLayoutInflater.inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView, mPresenter);
    }

    @Override
    public void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The base bind runs first so its own setup of the row is kept before the button listener
        // is added.
        super.onBindViewHolder(items, position, holder, payloads);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.lltAddDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                EventLogger.record("addDeviceRoomId",roomid);

                // Adding the device is left to the presenter inherited from AbsEmptyTipDelegate.
                mPresenter.addDevice();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lltAddDev;

        public ViewHolder(View itemView,HomeEmptyPresenter presenter) {
            super(itemView);
            // The llt_add_dev layout is the clickable add-device area.
            lltAddDev = itemView.findViewById(R.id.llt_add_dev);
        }
    }
}
