/*
 * Turns a card's function dps into chips. setData copies the given list and refreshes the view.
 * getView inflates a new chip for each position, and a click is tracked and then passed to the
 * optional listener with that chip's dp.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The function dps of a card, one chip each; a chip shows its dp's on state as selected.
 */
public class BaseFuncFlowAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * The adapter's own copy; later changes to the caller's list do not show until setData is
     * called again.
     */
    private final List<ClientDpUiBean> mData = new ArrayList<>();
    private OnDpClickViewListener mListener;

    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setData(List<ClientDpUiBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnDpClickViewListener(OnDpClickViewListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ClientDpUiBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * Ids are just positions, so they change whenever the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientDpUiBean dpBean = getItem(position);
        // convertView is ignored, so every call inflates a new chip.
        TextView chip = (TextView) mInflater.inflate(R.layout.homepage_item_func_flow, parent, false);
        chip.setText(dpBean.getName());
        // Only a Boolean true selects the chip; false, null, numbers or the string "true" leave it
        // unselected.
        chip.setSelected(Boolean.TRUE.equals(dpBean.getValue()));
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the null check, so clicks are recorded even with no
                // listener set.
                ViewTrackerAgent.onClick(v);
                // The listener is read at click time, so one set after getView still receives the
                // clicks.
                if (mListener != null) {
                    mListener.onDpClick(dpBean);
                }
            }
        });
        return chip;
    }

    public interface OnDpClickViewListener {
        void onDpClick(ClientDpUiBean dpBean);
    }
}
