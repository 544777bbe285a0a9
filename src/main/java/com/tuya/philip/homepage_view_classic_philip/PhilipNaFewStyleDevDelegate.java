/*
 * Binds home-page device cards in a RecyclerView for every HomeItemUIBean item, and adds an extra
 * bottom panel for a few device kinds. onCreateViewHolder inflates the card and wires its click
 * targets. onBindViewHolder then refreshes the shared card content through ViewHolder.update and
 * sets the top margin. Next it hides every special panel and shows at most one of them: the kj
 * panel, the shaver panel or the tooth panel, tried in that order. The two helper delegates turn
 * an item into panel data. itemViewParams is overwritten on each create and each bind, so it only
 * ever describes the card handled last.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.bleota_capability_api.AbsBleOtaUpdateStatusService;
import com.tuya.philip.homepage_view_classic_philip.utils.PhilipDeviceFilterUtils;
import com.tuya.smart.homepage.view.base.adapter.BaseFuncFlowAdapter;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.classic.widget.SensorStatusView;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.List;

import unnamed.AppContext;
import unnamed.BaseHomeDelegate;
import unnamed.BaseViewHolder;
import unnamed.CacheUtils;
import unnamed.CardShadowUtils;
import unnamed.DeviceUtils;
import unnamed.DensityUtils;
import unnamed.ServiceManager;
import unnamed.SwitchUtils;
import unnamed.ViewClickUtils;

public class PhilipNaFewStyleDevDelegate extends BaseHomeDelegate {
    private static final float ALPHA_FULL = 1f;
    private static final float ALPHA_HALF = 0.5f;
    /**
     * Resolved once, when the class is loaded, from the application resources. ViewHolder.update
     * uses the larger margin only when neither the switch nor the sensor status is visible.
     */
    private static final int MAX_COMPOSE_MARGIN = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_20);
    private static final int MIN_COMPOSE_MARGIN = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_10);

    /**
     * Asked first on every bind; a non-null KJ bean wins over every other panel.
     */
    private PhilipKjDelegate kjDelegate = new PhilipKjDelegate();
    /**
     * Consulted only when the kj delegate returns no bean for the item.
     */
    private PhilipShaverDelegate shaverDelegate = new PhilipShaverDelegate();
    /**
     * Holds the layout params of whichever card was created or bound last; nothing keeps a
     * per-item copy.
     */
    private ViewGroup.MarginLayoutParams itemViewParams;

    public PhilipNaFewStyleDevDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        // Accepts any HomeItemUIBean, whatever the device, so device-specific rendering is decided
        // later in onBindViewHolder and not by view type.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout params get resolved.
        View view = mLayoutInflater.inflate(R.layout.homepage_classic_item_dev_few_na_phi, parent, false);
        ViewHolder holder = new ViewHolder(view, mLayoutInflater);

        // All three targets share one listener, which tells them apart by view id and reads the
        // bound item from the view tag set in tagUpdate.
        ViewClickUtils.setClickListener(holder.mAnimDevItem, mClickListener);
        ViewClickUtils.setClickListener(holder.mIvSwitch, mClickListener);
        ViewClickUtils.setClickListener(holder.mTvFunc, mClickListener);

        // Clicks on a data-point entry in the function flow list go straight to the presenter with
        // the clicked bean.
        holder.mBaseFuncFlowAdapter.setOnDpClickViewListener(new BaseFuncFlowAdapter.OnDpClickViewListener() {
            @Override
            public void onDpClick(ClientDpUiBean dpBean) {
                mPresenter.onDpClick(dpBean);
            }
        });
        // Read again on every bind, so this value is only valid until the next bind.
        itemViewParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast holds because isForViewType only claims positions whose item is a
        // HomeItemUIBean.
        HomeItemUIBean item = (HomeItemUIBean) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Taken from the recycled holder's own view. The margin below changes this params object
        // in place, with no setLayoutParams call, so the new value shows at the view's next layout
        // pass.
        itemViewParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        viewHolder.update(item);
        // The first card gets the dp_10 top gap; every later card gets dp_5.
        if (position == 0) {
            itemViewParams.topMargin = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            itemViewParams.topMargin = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
        // Must run before any panel is shown: a recycled holder may still show the previous
        // device's panel, and every branch below only turns views on.
        updateNormalDeviceUI(viewHolder);
        PhilipKjDelegate.KJUIBean kjuiBean = kjDelegate.getKJUIBean(item);
        // Computed for every item, but only used when a KJ bean exists.
        int remainingData = kjDelegate.getRemainingData(item);
        if (kjuiBean != null) {
            updateKjDeviceUI(viewHolder, kjuiBean);
            updateKjRemainingUI(viewHolder, remainingData);
        } else {
            PhilipShaverDelegate.PhilipShaverUIBean shaverUIBean = shaverDelegate.getShaverUIBean(item);
            if (shaverUIBean != null) {
                updateShaverDeviceUI(viewHolder, item, shaverUIBean);
            } else {
                String devId = DeviceUtils.getDevId(item.getId());
                // With no device id there is nothing to match a tooth device against, so the card
                // keeps every panel hidden by the reset above.
                if (TextUtils.isEmpty(devId)) {
                    return;
                }
                if (PhilipDeviceFilterUtils.isToothByDeviceId(devId)) {
                    updateToothDeviceUI(viewHolder, item, devId);
                }
            }
        }
    }

    /**
     * Maps the health level to a colour and a badge drawable: 1 is good, 2 general, 3 ng, and any
     * other value, including 0 or a negative one, falls to the vng colour and the lv4 badge. For
     * example, level 2 with value 35 shows "35/" plus the level title, in the general colour.
     */
    private void updateKjDeviceUI(ViewHolder mViewHolder, PhilipKjDelegate.KJUIBean kjuiBean) {
        mViewHolder.llBottom.setVisibility(View.VISIBLE);
        // These defaults are always replaced, because every branch of the level chain below
        // assigns both values.
        int color = AppContext.get().getResources().getColor(R.color.phi_good);
        Drawable drawable = AppContext.get().getResources().getDrawable(R.drawable.phi_kj_lv1);

        mViewHolder.tvKJcolor.setVisibility(View.VISIBLE);
        mViewHolder.tvKJTitle.setVisibility(View.VISIBLE);
        mViewHolder.tvKJTitle.setText(kjuiBean.getCategoryName());
        mViewHolder.tvKJsubTitle.setVisibility(View.VISIBLE);
        mViewHolder.tvKJsubTitle.setText(kjuiBean.getCategoryValue() + "/" + kjDelegate.getLevelTitle(kjuiBean.getHelthLevel()));
        if (kjuiBean.getHelthLevel() == 1) {
            color = AppContext.get().getResources().getColor(R.color.phi_good);
            drawable = AppContext.get().getResources().getDrawable(R.drawable.phi_kj_lv1);
        } else if (kjuiBean.getHelthLevel() == 2) {
            color = AppContext.get().getResources().getColor(R.color.phi_general);
            drawable = AppContext.get().getResources().getDrawable(R.drawable.phi_kj_lv2);
        } else if (kjuiBean.getHelthLevel() == 3) {
            color = AppContext.get().getResources().getColor(R.color.phi_ng);
            drawable = AppContext.get().getResources().getDrawable(R.drawable.phi_kj_lv3);
        } else {
            color = AppContext.get().getResources().getColor(R.color.phi_vng);
            drawable = AppContext.get().getResources().getDrawable(R.drawable.phi_kj_lv4);
        }
        mViewHolder.tvKJcolor.setBackground(drawable);
        mViewHolder.tvKJsubTitle.setTextColor(color);
    }

    /**
     * Sorts the percentage into bands: 16–100 gives the blue icon, 9–15 purple, 4–8 fuchsia, and
     * 0–3 red with the low text colour. For example, 12 shows "12%" with the purple icon. Values
     * above 100 or below 0 match no band, so the icon and text colour keep whatever the recycled
     * view last showed, while the text is still updated.
     */
    private void updateKjRemainingUI(ViewHolder mViewHolder, int remainingData) {
        Resources resources = AppContext.get().getResources();
        mViewHolder.llRemaining.setVisibility(View.VISIBLE);
        mViewHolder.tvRemaining.setText(String.valueOf(remainingData) + "%");
        if (remainingData >= 16 && remainingData <= 100) {
            mViewHolder.ivRemaining.setImageResource(R.drawable.phi_remaining_blue);
            mViewHolder.tvRemaining.setTextColor(resources.getColor(R.color.phi_remaining_normal));
        } else if (remainingData >= 9 && remainingData <= 15) {
            mViewHolder.ivRemaining.setImageResource(R.drawable.phi_remaining_purple);
            mViewHolder.tvRemaining.setTextColor(resources.getColor(R.color.phi_remaining_normal));
        } else if (remainingData >= 4 && remainingData <= 8) {
            mViewHolder.ivRemaining.setImageResource(R.drawable.phi_remaining_fuchsia);
            mViewHolder.tvRemaining.setTextColor(resources.getColor(R.color.phi_remaining_normal));
        } else if (remainingData >= 0 && remainingData <= 3) {
            mViewHolder.ivRemaining.setImageResource(R.drawable.phi_remaining_red);
            mViewHolder.tvRemaining.setTextColor(resources.getColor(R.color.phi_remaining_low));
        }
    }

    /**
     * The battery block is shown only when the item is not BLE-offline and reports itself online.
     * Its visibility also picks the online or offline variant of the clean-times icon.
     */
    private void updateShaverDeviceUI(ViewHolder mViewHolder, HomeItemUIBean itemUIBean, PhilipShaverDelegate.PhilipShaverUIBean philipShaverUIBean) {
        mViewHolder.llBottom.setVisibility(View.VISIBLE);
        boolean isShowBattery;
        if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
            isShowBattery = false;
        } else {
            isShowBattery = itemUIBean.isOnline();
        }
        mViewHolder.llShaverBattery.setVisibility(isShowBattery ? View.VISIBLE : View.GONE);
        mViewHolder.ivShaverCleanTimes.setVisibility(View.GONE);
        mViewHolder.tvShaverBatteryLevel.setText(philipShaverUIBean.getBatteryLevel() + "%");
        mViewHolder.ivShaverBatteryStatus.setVisibility(View.VISIBLE);
        // An empty battery status hides the status icon. Otherwise the level picks the colour:
        // above 50 black, 11–50 orange, 10 or lower red. For example, 50 gives orange.
        if (TextUtils.isEmpty(philipShaverUIBean.getBatteryStatus())) {
            mViewHolder.ivShaverBatteryStatus.setVisibility(View.GONE);
        } else if (philipShaverUIBean.getBatteryLevel() > 50) {
            mViewHolder.ivShaverBatteryStatus.setImageResource(R.drawable.phi_electricity_black);
        } else if (philipShaverUIBean.getBatteryLevel() > 10) {
            mViewHolder.ivShaverBatteryStatus.setImageResource(R.drawable.phi_electricity_orange);
        } else {
            mViewHolder.ivShaverBatteryStatus.setImageResource(R.drawable.phi_electricity_red);
        }

        // The clean count is read from a cache key made of the device id plus "_Shaver". A
        // negative value hides the icon; above 3 uses the blue icon and 0–3 the red one.
        int cleanTimes = CacheUtils.getInt(philipShaverUIBean.getDevId() + "_Shaver");
        if (cleanTimes < 0) {
            mViewHolder.ivShaverCleanTimes.setVisibility(View.GONE);
        } else {
            mViewHolder.ivShaverCleanTimes.setVisibility(View.VISIBLE);
            if (cleanTimes > 3) {
                mViewHolder.ivShaverCleanTimes.setImageResource(isShowBattery ? R.drawable.phi_clean_times_blue : R.drawable.phi_clean_times_blue_offline);
            } else {
                mViewHolder.ivShaverCleanTimes.setImageResource(isShowBattery ? R.drawable.phi_clean_times_red : R.drawable.phi_clean_times_red_offline);
            }
        }
        // The online label is shown directly when BLE is online and no update is running. In every
        // other case it is shown only if the OTA status service reports that it is controlling
        // this device; otherwise the early return leaves it hidden from the reset.
        if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE && (!itemUIBean.isUpdating())) {
        } else {
            if (!isControl(philipShaverUIBean.getDevId())) {
                return;
            }
        }
        mViewHolder.tvShaverOnline.setVisibility(View.VISIBLE);
    }


    /**
     * Looks the OTA status service up by class name on each call, and returns false when no such
     * service is registered.
     */
    private boolean isControl(String mDeviceId) {
        AbsBleOtaUpdateStatusService statusService = (AbsBleOtaUpdateStatusService) ServiceManager.getInstance().getService(AbsBleOtaUpdateStatusService.class.getName());
        if (statusService == null) {
            return false;
        }
        return statusService.isControlling(mDeviceId);
    }


    /**
     * The online label appears only for a BLE-online state. Both counts come from cache keys built
     * from the device id and are shown as "reminders/total". For example, 30 reminders out of 40
     * shows "30/40" with the normal icon, while exactly 28 still gets the red icon because the
     * test is strictly greater than 28.
     */
    private void updateToothDeviceUI(ViewHolder mViewHolder, HomeItemUIBean itemUIBean, String devId) {
        mViewHolder.llBottom.setVisibility(View.VISIBLE);
        if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
            mViewHolder.tvShaverOnline.setVisibility(View.VISIBLE);
        }
        int reminders = CacheUtils.getInt(devId + "_tooth_reminders");
        int totalTimes = CacheUtils.getInt(devId + "_tooth_total");
        mViewHolder.llToothReminders.setVisibility(View.VISIBLE);
        mViewHolder.tvToothReminders.setText(reminders + "/" + totalTimes);
        if (reminders > 28) {
            mViewHolder.ivToothReminders.setImageResource(R.drawable.ph_tooth_reminds_normal);
        } else {
            mViewHolder.ivToothReminders.setImageResource(R.drawable.ph_tooth_reminds_red);
        }
    }

    /**
     * Hides every special bottom view, so any panel shown later on this bind is shown on top of a
     * known blank state.
     */
    private void updateNormalDeviceUI(ViewHolder mViewHolder) {
        mViewHolder.tvKJcolor.setVisibility(View.GONE);
        mViewHolder.tvKJTitle.setVisibility(View.GONE);
        mViewHolder.tvKJsubTitle.setVisibility(View.GONE);
        mViewHolder.llShaverBattery.setVisibility(View.GONE);
        mViewHolder.ivShaverCleanTimes.setVisibility(View.GONE);
        mViewHolder.tvShaverOnline.setVisibility(View.GONE);
        mViewHolder.llRemaining.setVisibility(View.GONE);
        mViewHolder.llBottom.setVisibility(View.GONE);
        mViewHolder.llToothReminders.setVisibility(View.GONE);
    }

    @Override
    public void clear() {

    }

    /**
     * Each click is passed to the tracker first. The item comes from the view's tag, which
     * tagUpdate keeps in step with the bound item, and a view with any other id is ignored after
     * tracking.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_dev_item) {
                mPresenter.onDeviceClick(uiBean);
            } else if (v.getId() == R.id.tv_dev_func) {
                mPresenter.onFuncClick(uiBean);
            } else if (v.getId() == R.id.iv_dev_switch) {
                mPresenter.onSwitchClick(uiBean);
            }
        }
    };

    /**
     * Looks up the card's views once, when the holder is built. update then refreshes them in a
     * fixed order for each bind.
     */
    static final class ViewHolder extends BaseViewHolder {
        private TextView mTvName;
        private TextView mTvRoom;
        private TextView mTvFunc;
        private SimpleDraweeView mIvIcon;
        private ImageView mIvSwitch;
        private SensorStatusView mSensorStatus;
        private LinearLayout mComposeLayout;
        private AnimCardView mAnimDevItem;
        private RelativeLayout mClItem;
        private TextView tvKJTitle;
        private TextView tvKJsubTitle;
        private TextView tvKJcolor;
        private FlowLayout mFlFuncList;
        private BaseFuncFlowAdapter mBaseFuncFlowAdapter;

        private TextView tvShaverBatteryLevel;
        private ImageView ivShaverBatteryStatus;
        private ImageView ivShaverCleanTimes;
        private LinearLayout llShaverBattery;
        private TextView tvShaverOnline;
        private ImageView ivBleOnlineStatus;

        private LinearLayout llRemaining;
        private TextView tvRemaining;
        private ImageView ivRemaining;
        private RelativeLayout llBottom;

        private LinearLayout llToothReminders;
        private TextView tvToothReminders;
        private ImageView ivToothReminders;


        private ViewHolder(View itemView, LayoutInflater mLayoutInflater) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_dev_name);
            mTvRoom = itemView.findViewById(R.id.tv_dev_room);
            mTvFunc = itemView.findViewById(R.id.tv_dev_func);
            mIvIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvSwitch = itemView.findViewById(R.id.iv_dev_switch);
            mSensorStatus = itemView.findViewById(R.id.sensor_dev_status);

            mComposeLayout = itemView.findViewById(R.id.ll_dev_compose);
            mAnimDevItem = itemView.findViewById(R.id.cv_dev_item);
            mClItem = itemView.findViewById(R.id.rl_item);
            tvKJTitle = itemView.findViewById(R.id.tv_kj_title);
            tvKJsubTitle = itemView.findViewById(R.id.tv_kj_subTitle);
            tvKJcolor = itemView.findViewById(R.id.tv_kj_color);

            mFlFuncList = itemView.findViewById(R.id.fl_dev_func);
            // Each holder owns its own adapter, so setData in onlineUpdate only changes this
            // card's function list.
            mBaseFuncFlowAdapter = new BaseFuncFlowAdapter(mLayoutInflater);
            mFlFuncList.setAdapter(mBaseFuncFlowAdapter);

            tvShaverBatteryLevel = itemView.findViewById(R.id.tv_shaver_battery_level);
            ivShaverBatteryStatus = itemView.findViewById(R.id.iv_shaver_battery_status);
            ivShaverCleanTimes = itemView.findViewById(R.id.iv_shaver_clear_times);
            llShaverBattery = itemView.findViewById(R.id.ll_shaver_battery);
            tvShaverOnline = itemView.findViewById(R.id.tv_shaver_online);
            ivBleOnlineStatus = itemView.findViewById(R.id.iv_ble_online_status);
            llRemaining = itemView.findViewById(R.id.ll_remaining);
            tvRemaining = itemView.findViewById(R.id.tv_remaining);
            ivRemaining = itemView.findViewById(R.id.iv_remaining);
            llBottom = itemView.findViewById(R.id.rl_bottom);
            llToothReminders = itemView.findViewById(R.id.ll_tooth_reminders);
            tvToothReminders = itemView.findViewById(R.id.tv_tooth_reminders);
            ivToothReminders = itemView.findViewById(R.id.iv_tooth_reminders);
        }

        /**
         * INVISIBLE rather than GONE keeps the room text's space in the layout when the room is
         * empty, so the rest of the card does not shift.
         */
        private void roomInfoUpdate(HomeItemUIBean uiBean) {
            if (TextUtils.isEmpty(uiBean.getRoomBelong())) {
                mTvRoom.setVisibility(View.INVISIBLE);
            } else {
                ViewClickUtils.show(mTvRoom);
                mTvRoom.setText(uiBean.getRoomBelong());
            }
        }

        private void normalInfoUpdate(HomeItemUIBean uiBean) {
            // Only a null URL falls back to the default icon; any non-null string, even an empty
            // one, is passed to the image view as a URI.
            if (uiBean.getIconUrl() != null) {
                mIvIcon.setImageURI(uiBean.getIconUrl());
            } else {
                mIvIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            }
            mTvName.setText(uiBean.getTitle());
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, uiBean.isGroup() ?
                    R.drawable.homepage_white_item_group : 0, 0);
            // A BLE-offline state overrides the item's own online flag, following the same rule as
            // the shaver battery block.
            boolean isOnline;
            if (uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
                isOnline = false;
            } else {
                isOnline = uiBean.isOnline();
            }
            mSensorStatus.updateStatus(uiBean.getMonitorUIBean(), uiBean.getSensorUIBeanList(),
                    uiBean.getSwitchStatus(), isOnline, uiBean.isUpdating());
            // A visible sensor status gets a quarter of the screen width after a dp_20 deduction.
            // For example, a 1080 px screen with a 40 px offset gives (1080 - 40) / 4 = 260 px.
            if (mSensorStatus.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSensorStatus.getLayoutParams();
                params.width = (DensityUtils.getScreenWidth(mSensorStatus.getContext()) -
                        mSensorStatus.getResources().getDimensionPixelOffset(R.dimen.dp_20)) / 4;
                mSensorStatus.setLayoutParams(params);
            }

            // An INVISIBLE BLE state hides the icon altogether. BLE_ONLINE shows the online icon,
            // and every other state shows the offline one.
            if (uiBean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                ivBleOnlineStatus.setVisibility(View.GONE);
            } else {
                ivBleOnlineStatus.setVisibility(View.VISIBLE);
                if (uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    ivBleOnlineStatus.setImageResource(R.drawable.homepage_base_ble_online);
                } else {
                    ivBleOnlineStatus.setImageResource(R.drawable.homepage_base_ble_offline);
                }
            }
            Context context = mAnimDevItem.getContext();
            // Reapplied on every bind, with a white card and the dev_card_shadow colour.
            CardShadowUtils.setCardShadow(mAnimDevItem,
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_2),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_2),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        }

        @Override
        public void onlineUpdate(HomeItemUIBean uiBean) {
            // Full opacity and a cleared background undo the half alpha that offlineUpdate sets on
            // a recycled card.
            mAnimDevItem.setAlpha(ALPHA_FULL);
            mClItem.setBackgroundResource(0);
            // With sub-items, the function label and list are shown. The expanded flag then
            // decides whether the list stays visible and which arrow drawable sits at the end of
            // the label.
            if (uiBean.hasSubItems()) {
                ViewClickUtils.show(mTvFunc);
                ViewClickUtils.show(mFlFuncList);

                mTvFunc.setText(R.string.device_functions_off);
                mBaseFuncFlowAdapter.setData(uiBean.getDeviceUiBeanList());
                mFlFuncList.setVisibility(uiBean.isShowAllSubItems() ? View.VISIBLE : View.GONE);
                mTvFunc.setCompoundDrawablesWithIntrinsicBounds(0, 0, uiBean.isShowAllSubItems() ?
                        R.drawable.homepage_classic_flew_item_quick_expand : R.drawable.homepage_classic_flew_item_quick_collapse, 0);
            } else {
                ViewClickUtils.hide(mFlFuncList);
                ViewClickUtils.hide(mTvFunc);
            }
            // A switch status of 1 shows the on icon, and any other value the off icon. With no
            // switch, INVISIBLE keeps its space so the layout does not shift.
            if (SwitchUtils.hasSwitch(uiBean)) {
                ViewClickUtils.show(mIvSwitch);
                mIvSwitch.setImageResource(uiBean.getSwitchStatus() == 1 ?
                        R.drawable.phi_switch_on : R.drawable.homepage_classic_flew_item_off);
            } else {
                mIvSwitch.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void offlineUpdate() {
            // Half opacity marks the card as offline, and the function label, function list and
            // switch are removed from view.
            mAnimDevItem.setAlpha(ALPHA_HALF);
            mClItem.setBackgroundResource(0);
            ViewClickUtils.hide(mFlFuncList);
            ViewClickUtils.hide(mTvFunc);
            mIvSwitch.setVisibility(View.INVISIBLE);
        }

        /**
         * Stores the same item on every view that uses mClickListener, so a click always resolves
         * to the item currently bound here.
         */
        private void tagUpdate(HomeItemUIBean uiBean) {
            mAnimDevItem.setTag(uiBean);
            mTvFunc.setTag(uiBean);
            mIvSwitch.setTag(uiBean);
        }

        /**
         * The compose-layout sizing at the end reads the switch and sensor visibility left by the
         * earlier steps, so it has to stay last.
         */
        @Override
        public void update(HomeItemUIBean uiBean) {
            tagUpdate(uiBean);
            roomInfoUpdate(uiBean);
            normalInfoUpdate(uiBean);
            setItemBackgroundStyle(uiBean);
            Resources resources = AppContext.get().getResources();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mComposeLayout.getLayoutParams();
            // A visible switch gets the small margin and a dp_195 width. A visible sensor status
            // alone gets the small margin and dp_120. With neither, the width is set to 0 with the
            // larger margin.
            if (mIvSwitch.getVisibility() == View.VISIBLE) {
                params.rightMargin = MIN_COMPOSE_MARGIN;
                params.width = resources.getDimensionPixelOffset(R.dimen.dp_195);
            } else if (mSensorStatus.getVisibility() == View.VISIBLE) {
                params.rightMargin = MIN_COMPOSE_MARGIN;
                params.width = resources.getDimensionPixelOffset(R.dimen.dp_120);
            } else {
                params.rightMargin = MAX_COMPOSE_MARGIN;
                params.width = 0;
            }
            mComposeLayout.setLayoutParams(params);
        }
    }
}
