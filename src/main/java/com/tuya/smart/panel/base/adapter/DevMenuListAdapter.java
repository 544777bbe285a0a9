/*
 * Keeps its own copy of the rows, and setData replaces them and redraws the whole list. Each bound
 * row shows its IMenuBean's title and subtitle. A tap reports the click to the view tracker, then
 * hands that IMenuBean to the listener or, with none set, logs its tag.
 */
package com.tuya.smart.panel.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The menu rows of a device's "more" page: title and subtitle; a tap hands the row's data on.
 */
public class DevMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MenuBean> mItems = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setData(List<MenuBean> items) {
        mItems.clear();
        // Copied in, so later changes to the caller's list do not show until the next setData.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mItems.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_item_menu, parent, false);
        // Empty anonymous holder: the row's text views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener keeps the data of the row bound here; a recycled row gets a
        // new listener on its next bind.
        final IMenuBean data = mItems.get(position).getData();
        ((TextView) holder.itemView.findViewById(R.id.tv_menu_title)).setText(data.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_menu_subtitle)).setText(data.getSubTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // mListener is read at tap time, so a listener set after binding still gets the
                // taps.
                if (mListener != null) {
                    mListener.onItemClick(data);
                } else {
                    L.d("DevMenuListAdapter", "no listener for " + data.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean menu);
    }
}
