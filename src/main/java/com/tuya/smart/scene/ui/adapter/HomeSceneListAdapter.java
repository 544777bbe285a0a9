/*
 * Keeps its own copy of the wrapper rows, so setData replaces the contents and redraws every row.
 * Row types come from each wrapper, and onCreateViewHolder here throws, so a subclass must create
 * the holders for every type it shows. onBindViewHolder fills only SmartItemViewHolder rows and
 * returns at once for any other holder. The tip popup and its text view are shared fields that
 * must be set before a tip is tapped, since the click handler uses both.
 */
package com.tuya.smart.scene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.ui.widget.ManualMultiItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The home's scene list. Subclasses create the rows; this class binds the smart rows: name,
 * enabled switch, condition and action pages, and the tip popup of the conditions.
 */
public class HomeSceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Final list owned by the adapter; setData copies into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    protected final List<SmartSceneBeanWrapper> mSceneList = new ArrayList<>();
    /**
     * One popup shared by all rows; each tip tap replaces the text in mTipView and reanchors it.
     */
    protected PopupWindow mPopupWindow;
    protected TextView mTipView;
    protected ManualMultiItemView.OnManualClickListener mOnSceneClickListener;

    public HomeSceneListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SmartSceneBeanWrapper> sceneList) {
        // sceneList must be non-null, since addAll runs after clear has already emptied the rows.
        mSceneList.clear();
        mSceneList.addAll(sceneList);
        notifyDataSetChanged();
    }

    public void setOnSceneClickListener(ManualMultiItemView.OnManualClickListener listener) {
        mOnSceneClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type number, for example 16 for a smart scene, reaches onCreateViewHolder
        // as viewType.
        return mSceneList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mSceneList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reached for every type unless a subclass overrides this method to create the rows.
        throw new IllegalArgumentException("Unknown scene row type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type passes through untouched here.
        if (!(holder instanceof SmartItemViewHolder)) {
            return;
        }
        SmartItemViewHolder smartHolder = (SmartItemViewHolder) holder;
        // A smart row's wrapper must carry a smart scene bean, since the name, switch and pages
        // all read it.
        final SmartSceneBean bean = mSceneList.get(position).getSmartSceneBean();
        smartHolder.nameView.setText(bean.getName());
        // The switch image only reflects the enabled flag; no click handler is set on it here.
        smartHolder.switchView.setImageResource(bean.isEnabled() ? R.drawable.scene_switch_on : R.drawable.scene_switch_off);
        // Tab titles pair with the pages by index: index 0 is conditions and index 1 is actions.
        initPages(smartHolder.pages, smartHolder.pageBackgrounds, bean.getConditions(), bean.getActions(),
                new int[]{R.string.scene_conditions, R.string.scene_actions});
        // A new listener is set on each bind and captures the current bean, so a recycled row's
        // tip reads the scene it now shows.
        smartHolder.tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The tip is the base message followed by one line per condition name; with
                // conditions A and B it reads the message, a newline, A, a newline, then B.
                StringBuilder tip = new StringBuilder(mContext.getString(R.string.scene_smart_tip));
                for (SceneCondition condition : bean.getConditions()) {
                    tip.append('\n').append(condition.getEntityName());
                }
                mTipView.setText(tip);
                // The popup drops down anchored under the tapped tip icon.
                mPopupWindow.showAsDropDown(v);
            }
        });
    }

    /**
     * Fills each page with its tab name and entry count, on the first entry's icon.
     */
    public void initPages(RelativeLayout[] pagesRl, SimpleDraweeView[] bgSdv, List<SceneCondition> conditions,
                          List<SceneTask> tasks, int[] tabNameIds) {
        // A null list counts as 0 entries, so a scene with no conditions shows a count of 0
        // instead of failing.
        int[] counts = {conditions == null ? 0 : conditions.size(), tasks == null ? 0 : tasks.size()};
        // Only the first entry's icon is used; with 2 conditions and no actions, counts is {2, 0}
        // and icons holds the first condition's icon and null.
        String[] icons = {counts[0] > 0 ? conditions.get(0).getIconUrl() : null, counts[1] > 0 ? tasks.get(0).getIconUrl() : null};
        // Loops over pagesRl, so pagesRl may hold at most the two pages the counts cover, and
        // bgSdv and tabNameIds need an entry for each page.
        for (int i = 0; i < pagesRl.length; i++) {
            ((TextView) pagesRl[i].findViewById(R.id.tv_page_title)).setText(
                    mContext.getString(tabNameIds[i]) + " " + counts[i]);
            // A null icon skips setImageURI and leaves whatever the background view already shows.
            if (icons[i] != null) {
                bgSdv[i].setImageURI(icons[i]);
            }
        }
    }

    public static class SmartItemViewHolder extends RecyclerView.ViewHolder {
        public View extraView;
        public View secondExtraView;
        /**
         * Package-private fields filled in the constructor and read by onBindViewHolder; the two
         * extra views above are public, and this class reads neither.
         */
        TextView nameView;
        ImageView switchView;
        View tipView;
        RelativeLayout[] pages;
        SimpleDraweeView[] pageBackgrounds;

        public SmartItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_smart_name);
            switchView = itemView.findViewById(R.id.iv_smart_switch);
            tipView = itemView.findViewById(R.id.iv_smart_tip);
            extraView = itemView.findViewById(R.id.extra_view);
            secondExtraView = itemView.findViewById(R.id.second_extra_view);
            // Order matters: index 0 is the conditions page and index 1 the actions page, matching
            // the counts in initPages.
            pages = new RelativeLayout[]{itemView.findViewById(R.id.rl_page_conditions), itemView.findViewById(R.id.rl_page_actions)};
            // Both pages use the same background id, looked up inside each page so each finds its
            // own view.
            pageBackgrounds = new SimpleDraweeView[]{pages[0].findViewById(R.id.sdv_page_bg), pages[1].findViewById(R.id.sdv_page_bg)};
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTipView;
        private final ImageView mImageView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            mTipView = itemView.findViewById(R.id.tv_empty_tip);
            mImageView = itemView.findViewById(R.id.iv_empty);
        }

        public void setEmptyContent(String tip, int resId) {
            mTipView.setText(tip);
            mImageView.setImageResource(resId);
        }

        /**
         * The picture shows only when the empty state is all the list holds.
         */
        public void setOnlyItem(boolean onlyItem) {
            // GONE rather than INVISIBLE, so the row takes no space for the picture when it is
            // hidden.
            mImageView.setVisibility(onlyItem ? View.VISIBLE : View.GONE);
        }
    }
}
