/*
 * Lays out the manual scenes of a SmartSceneBeanWrapper as equal-width cards in one horizontal
 * row. setData rebuilds the row from scratch and calls bindItem for each card. bindItem fills the
 * card's background image, colour overlay, icon and text, and routes three tap targets to the
 * OnManualClickListener. A scene that is locked while access is not granted is dimmed and made
 * non-clickable. The listener is read at tap time, so it may be set before or after setData.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneConditionUtils;
import unnamed.R;
import unnamed.ViewClickUtils;
import unnamed.DensityUtils;
import unnamed.SceneAccessUtils;

public class ManualMultiItemView extends LinearLayout {


    protected Context context;

    private OnManualClickListener onManualClickListener;


    protected final List<SmartSceneBean> manualSceneBeans = new ArrayList<>();


    /**
     * Hold the views of the most recently bound card only; each bindItem call overwrites them.
     */
    protected View gradientView;
    protected View colorView;


    public ManualMultiItemView(Context context) {
        this(context, null);
    }

    public ManualMultiItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManualMultiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    public void setData(SmartSceneBeanWrapper sceneBeanWrapper) {
        // Clearing both the children and the list first makes repeated calls replace the row
        // rather than append to it.
        removeAllViews();
        manualSceneBeans.clear();
        manualSceneBeans.addAll(sceneBeanWrapper.getManualSceneBeans());
        for (int i = 0; i < manualSceneBeans.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.scene_list_manual_item, this, false);
            // Width 0 with weight 1 splits the row evenly, so N cards each get 1/N of the width.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the second card gets the 10dp left gap; a third or later card gets no margin.
            if (i == 1) {
                params.setMargins(DensityUtils.dp2px(context, 10),0,0,0);
            }
            params.weight = 1;
            itemView.setLayoutParams(params);
            // The wrapper's item type, not the loop index, is passed as bindItem's position, so
            // listener callbacks receive that item type.
            bindItem(itemView, manualSceneBeans.get(i), sceneBeanWrapper.getItemType());
            addView(itemView);
        }
        // With one scene, an empty weighted spacer with the same margin takes the second slot, so
        // a lone card keeps the width it would have in a two-card row.
        if (manualSceneBeans.size() == 1) {
            View itemView = new View(getContext());
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(context, 10),0,0,0);
            params.weight = 1;
            itemView.setLayoutParams(params);
            addView(itemView);
        }
    }

    public void setOnManualClickListener(OnManualClickListener listener) {
        this.onManualClickListener = listener;
    }

    protected void bindItem(View itemView, final SmartSceneBean bean, final int position) {
        SimpleDraweeView bgView = itemView.findViewById(R.id.scene_bg);
        colorView = itemView.findViewById(R.id.view_color);
        gradientView = itemView.findViewById(R.id.view_gradient);
        SimpleDraweeView iconView = itemView.findViewById(R.id.sdv_icon);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvDeviceNumber = itemView.findViewById(R.id.tv_device_num);
        ImageView ivMore = itemView.findViewById(R.id.iv_more);
        AnimCardView llContent = itemView.findViewById(R.id.itemLay);
        ImageView add_recomand = itemView.findViewById(R.id.iv_recomand_add);
        String bgImgUrl = bean.getBackground();
        if (!TextUtils.isEmpty(bgImgUrl)) {
            bgView.setImageURI(Uri.parse(bgImgUrl));
        } else {
            bgView.setImageURI("res:///" + R.drawable.scene_bg_gray);
        }
        // A '#' is always prepended, so the stored colour is read as bare hex; a missing colour
        // defaults to 63A993.
        String color = TextUtils.isEmpty(bean.getCoverColor()) ? ("#" + "63A993") : ("#" + bean.getCoverColor());
        // Color.parseColor throws IllegalArgumentException on a malformed string; the catch logs
        // it, and the overlays keep their previous backgrounds.
        try {
            colorView.setBackgroundColor(Color.parseColor(color));
            // The gradient fades from the cover colour on the left to transparent on the right.
            int[] colors = {Color.parseColor(color), context.getResources().getColor(R.color.transparent)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
            gradientView.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String iconUrl = bean.getCoverIcon();
        // With no icon URL, the icon view keeps whatever the inflated layout gives it; a loaded
        // icon is tinted white.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(Uri.parse(iconUrl));
            iconView.setColorFilter(Color.WHITE);
        }

        tvTitle.setText(bean.getName());
        // Replaces the literal "%s" rather than using String.format; for example, "%s devices"
        // with 3 becomes "3 devices".
        tvDeviceNumber.setText(context.getString(R.string._device).replace("%s", String.valueOf(bean.getDeviceNum())));
        // Recommended scenes show the add button in place of the more button.
        if (bean.isRecommended()) {
            ivMore.setVisibility(View.GONE);
            add_recomand.setVisibility(View.VISIBLE);
        } else {
            add_recomand.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        }
        boolean isLock = SceneConditionUtils.isLocked(bean.getConditions());

        // Dimmed to 0.6 only when the scene is locked and access is not granted; otherwise it is
        // fully opaque.
        itemView.setAlpha(isLock && !SceneAccessUtils.isAccessGranted() ? 0.6f : 1f);

        // Each handler checks the listener at tap time, so a listener set after binding still
        // receives the taps.
        ViewClickUtils.setClickListener(llContent, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != onManualClickListener) {
                    onManualClickListener.onItemClick(bean, position);
                }
            }
        });
        ViewClickUtils.setClickListener(ivMore, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != onManualClickListener) {
                    onManualClickListener.onMoreClick(bean, position);
                }
            }
        });
        ViewClickUtils.setClickListener(add_recomand, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != onManualClickListener) {
                    onManualClickListener.onAddClick(bean, position);
                }
            }
        });
        // These run after the listeners are attached, so the lock rule has the final say: the same
        // condition as the alpha above decides clickability for all three targets.
        llContent.setClickable(!isLock || SceneAccessUtils.isAccessGranted());
        ivMore.setClickable(!isLock || SceneAccessUtils.isAccessGranted());
        add_recomand.setClickable(!isLock || SceneAccessUtils.isAccessGranted());
    }

    /**
     * Each callback gets the bound scene and the value bindItem received as position.
     */
    public interface OnManualClickListener {
        void onItemClick(SmartSceneBean bean, int position);

        void onMoreClick(SmartSceneBean bean, int position);

        void onAddClick(SmartSceneBean bean, int position);

    }
}
