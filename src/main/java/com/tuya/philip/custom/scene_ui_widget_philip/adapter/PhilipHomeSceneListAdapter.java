/*
 * Extends the home scene list adapter to build and bind phi layouts for manual, empty-state,
 * add-more and smart scene rows, keyed by view type. onCreateViewHolder picks a layout and holder
 * for each type, and onBindViewHolder casts the holder back by the same type, so the two switches
 * must stay in step. Manual rows forward clicks to the base mOnSceneClickListener, while
 * empty-state and add-more rows call the one OnAddSceneListener given to setAddSceneListener.
 * Unhandled types fall through to the base adapter.
 */
package com.tuya.philip.custom.scene_ui_widget_philip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.custom.scene_ui_widget_philip.widget.PhilipManualMultiItemView;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.adapter.HomeSceneListAdapter;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.ui.widget.ManualMultiItemView;

import java.util.List;

import unnamed.R;
import unnamed.ViewClickUtils;

public class PhilipHomeSceneListAdapter extends HomeSceneListAdapter {

    /**
     * Shared by empty-state and add-more rows; it may stay null, in which case their clicks do
     * nothing.
     */
    private PhilipHomeSceneListAdapter.OnAddSceneListener addSceneListener;

    public PhilipHomeSceneListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily from mContext the first time any holder is needed, then reused.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // Types 1 to 3 all use the manual holder, 32 and 33 the empty-state holder, 64 the
        // add-more holder, and 16 to 18 the smart item holder; any other type goes to the base
        // adapter.
        switch (viewType) {
            case 1:
            case 2:
            case 3: {
                View view = mInflater.inflate(R.layout.scene_ui_recycle_item_multi_manual_phi, parent, false);
                return new PhilipHomeSceneListAdapter.ManualItemHolder(view);
            }
            case 32:
            case 33: {
                View view = mInflater.inflate(R.layout.phi_scene_ui_recycler_item_empty_scene, parent, false);
                return new PhilipHomeSceneListAdapter.EmptySceneHolder(view);
            }
            case 64: {
                View view = mInflater.inflate(R.layout.scene_item_add_more_scene_phi, parent, false);
                return new PhilipHomeSceneListAdapter.AddMoreSceneHolder(view);
            }
            case 16:
            case 17:
            case 18: {
                // The popup content is inflated without a parent. mTipView is reassigned on every
                // smart-holder creation, while the PopupWindow is created once and reused, with
                // its content replaced each time.
                View view = mInflater.inflate(R.layout.scene_layout_popupwindow, null);
                mTipView = view.findViewById(R.id.tv_tip);
                if (mPopupWindow == null) {
                    mPopupWindow = new PopupWindow(mContext);
                }
                mPopupWindow.setBackgroundDrawable(null);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setContentView(view);
                View smartItem = mInflater.inflate(R.layout.scene_list_smart_item_phi, parent, false);
                // Uses the base SmartItemViewHolder with the phi layout, so that layout must
                // contain the ids the base holder looks up.
                return new HomeSceneListAdapter.SmartItemViewHolder(smartItem);
            }
            default: {
                return super.onCreateViewHolder(parent, viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int type = getItemViewType(position);
        // Positions outside mSceneList bind nothing at all, not even the base fallback. For
        // example, position 5 in a list of 5 is skipped.
        if (position >= 0 && position < mSceneList.size()) {
            final SmartSceneBeanWrapper wrapper = mSceneList.get(position);
            switch (type) {
                case 1:
                case 2:
                case 3: {
                    PhilipHomeSceneListAdapter.ManualItemHolder manualItemHolder = (PhilipHomeSceneListAdapter.ManualItemHolder) holder;
                    manualItemHolder.bind(wrapper);
                }
                break;
                case 32:
                case 33: {
                    PhilipHomeSceneListAdapter.EmptySceneHolder emptyHolder = (PhilipHomeSceneListAdapter.EmptySceneHolder) holder;
                    emptyHolder.setEmptyContent(wrapper.getEmptyTip(), wrapper.getEmptyResId());
                    // Marks the empty row as the only item when the list holds 0 or 1 entries.
                    emptyHolder.setOnlyItem(mSceneList.size() <= 1);
                    // The listener is set again on each bind, so a recycled holder always calls
                    // the current addSceneListener.
                    ViewClickUtils.setOnClickListener(emptyHolder.addSceneButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewTrackerAgent.onClick(view);
                            if (PhilipHomeSceneListAdapter.this.addSceneListener != null) {
                                PhilipHomeSceneListAdapter.this.addSceneListener.onAddScene();
                            }
                        }
                    });
                }
                break;
                case 64: {
                    PhilipHomeSceneListAdapter.AddMoreSceneHolder addMoreHolder = (PhilipHomeSceneListAdapter.AddMoreSceneHolder) holder;
                    ViewClickUtils.setOnClickListener(addMoreHolder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (PhilipHomeSceneListAdapter.this.addSceneListener != null) {
                                PhilipHomeSceneListAdapter.this.addSceneListener.onAddScene();
                            }
                        }
                    });
                }
                break;
                default:
                    // Types not handled here, including the smart items, are bound by the base
                    // adapter with their payloads.
                    super.onBindViewHolder(holder, position, payloads);

            }
        }
    }

    @Override
    public void initPages(final RelativeLayout[] pagesRl, final SimpleDraweeView[] bgSdv, List<SceneCondition> conditions, List<SceneTask> tasks, final int[] tabNameIds) {
        super.initPages(pagesRl, bgSdv, conditions, tasks, tabNameIds);
        int manualFocusSize = 0;
        if (conditions != null) {
            manualFocusSize += conditions.size();
        }
        if (tasks != null) {
            manualFocusSize += tasks.size();
        }
        manualFocusSize++;

    }

    /**
     * After the base bind, smart item rows always hide both extra views, whatever the base bind
     * set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HomeSceneListAdapter.SmartItemViewHolder) {
            HomeSceneListAdapter.SmartItemViewHolder itemHolder = (HomeSceneListAdapter.SmartItemViewHolder) holder;
            itemHolder.extraView.setVisibility(View.GONE);
            itemHolder.secondExtraView.setVisibility(View.GONE);
        }
    }

    /**
     * The root of the phi manual layout must be a PhilipManualMultiItemView, since the constructor
     * casts itemView to it.
     */
    class ManualItemHolder extends RecyclerView.ViewHolder {

        private PhilipManualMultiItemView multiItemView;

        public ManualItemHolder(View itemView) {
            super(itemView);
            multiItemView = (PhilipManualMultiItemView) itemView;
        }

        public void bind(SmartSceneBeanWrapper bean) {
            multiItemView.setData(bean);
            // A new listener is attached on each bind. mOnSceneClickListener is checked at click
            // time, so clicks made while it is null are ignored.
            multiItemView.setOnManualClickListener(new ManualMultiItemView.OnManualClickListener() {
                @Override
                public void onItemClick(SmartSceneBean bean, int pos) {
                    if (mOnSceneClickListener != null) {
                        mOnSceneClickListener.onItemClick(bean, pos);
                    }
                }

                @Override
                public void onMoreClick(SmartSceneBean bean, int pos) {
                    if (mOnSceneClickListener != null) {
                        mOnSceneClickListener.onMoreClick(bean, pos);
                    }
                }

                @Override
                public void onAddClick(SmartSceneBean bean, int pos) {
                    if (mOnSceneClickListener != null) {
                        mOnSceneClickListener.onAddClick(bean, pos);
                    }
                }
            });
        }
    }

    /**
     * btn_add_scene must exist in the empty-scene layout, because binding attaches its click
     * listener to that button.
     */
    class EmptySceneHolder extends HomeSceneListAdapter.EmptyViewHolder {

        private TextView addSceneButton;

        public EmptySceneHolder(View itemView) {
            super(itemView);
            addSceneButton = itemView.findViewById(R.id.btn_add_scene);
        }
    }

    /**
     * Holds no views of its own; binding puts the click listener on the whole itemView.
     */
    class AddMoreSceneHolder extends RecyclerView.ViewHolder {

        public AddMoreSceneHolder(View itemView) {
            super(itemView);
        }
    }

    public void setAddSceneListener(PhilipHomeSceneListAdapter.OnAddSceneListener addSceneListener) {
        this.addSceneListener = addSceneListener;
    }

    /**
     * Fired both by the empty-state add button and by the add-more row.
     */
    public interface OnAddSceneListener {
        void onAddScene();
    }


}
