/*
 * RecyclerView adapter for MenuBean rows, each showing a title plus either a subtitle with an
 * optional arrow or a switch with an optional hint. setMenuList copies rows into the adapter's own
 * list, and onBindViewHolder binds each row through MenuViewHolder and forwards taps to the item
 * listener first, else to the item-2 listener. All holders share one checked-change listener that
 * passes switch toggles on to the registered switch listener, and each shown switch carries its
 * row's MenuBean as a tag. Padding and subtitle color are static: each constructor sets them and
 * the static holder reads them.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.R;
import unnamed.ViewUtil;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MenuViewHolder> {

    private List<MenuBean> menuList;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItem2ClickListener item2ClickListener;
    private OnSwitchButtonCheckedListener switchListener;

    /**
     * Static because the static MenuViewHolder reads them; every new adapter overwrites them for
     * all instances.
     */
    private static int drawablePadding;
    private static int subTitleColor;

    public interface OnItemClickListener {
        /**
         * 条目点击监听
         *
         * @param menu 菜单项
         */
        void onItemClick(IMenuBean menu);
    }

    public interface OnItem2ClickListener {
        void onMenuItemClick(MenuBean menu);
    }

    /**
     * 开关点击监听器
     */
    public interface OnSwitchButtonCheckedListener {

        /**
         * 开关点击监听
         *
         * @param buttonView 点击控件
         * @param isChecked  开关状态
         */

        void onSwitchChanged(CompoundButton buttonView, boolean isChecked);
    }

    public AccountAdapter(Context context) {
        this.context = context;
        // 6 dp converted to pixels, using the application context.
        drawablePadding = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 6.0f);
        subTitleColor = ContextCompat.getColor(context, R.color.list_sub_color);
        menuList = new ArrayList<>();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_menu_item_view, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        // Every holder gets the same listener instance, so toggle events arrive from any row. The
        // row is identified by the MenuBean tag on the switch.
        holder.setCheckedListener(checkedChangeListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuBean menu = menuList.get(position);
        final IMenuBean data = menu.getData();
        holder.bind(menu);

        // A new click listener is set on each bind, so it always refers to the row currently
        // bound. Only one listener fires: itemClickListener gets the IMenuBean data and takes
        // priority; otherwise item2ClickListener gets the whole MenuBean. The content description
        // is logged on every click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                } else if (item2ClickListener != null) {
                    item2ClickListener.onMenuItemClick(menu);
                }
                AppLogger.log("AccountAdapter", "AutoTest：" + holder.itemView.getContentDescription());
            }
        });
    }

    public void setMenuList(List<MenuBean> list) {
        // The adapter keeps its own copy, so later changes to the caller's list don't show until
        // setMenuList is called again. A null argument just empties the list.
        menuList.clear();
        if (list != null) {
            menuList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            if (switchListener != null) {
                switchListener.onSwitchChanged(buttonView, isChecked);
            }
        }
    };

    public MenuBean getMenu(int pos) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return menuList.get(pos);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public void setItem2ClickListener(OnItem2ClickListener item2ClickListener) {
        this.item2ClickListener = item2ClickListener;
    }

    public void setSwitchListener(OnSwitchButtonCheckedListener switchListener) {
        this.switchListener = switchListener;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final SwitchButton switchButton;
        private final TextView switchSubTitleView;
        private final TextView subTitleView;
        private final View rootView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.fl_item);
            titleView = itemView.findViewById(R.id.menu_list_title);
            subTitleView = itemView.findViewById(R.id.menu_list_sub_title);
            switchButton = itemView.findViewById(R.id.sb_subtitle);
            switchSubTitleView = itemView.findViewById(R.id.sb_subtitle_text);
        }

        public void bind(MenuBean menu) {
            IMenuBean data = menu.getData();
            titleView.setText(data.getTitle());
            // A nonzero title size is used as pixels; zero falls back to the ts_16 dimension.
            if (menu.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menu.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimension(R.dimen.ts_16));
            }
            // A nonzero title color is a color resource ID. Zero falls back to the theme attribute
            // list_primary_color, resolved on the application context, or black if it is unset.
            if (menu.getTitleColor() != 0) {
                titleView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), menu.getTitleColor()));
            } else {
                int[] attrs = new int[]{R.attr.list_primary_color};
                TypedArray ta = AppContextHolder.getContext().obtainStyledAttributes(attrs);
                int textColor = ta.getColor(0, Color.BLACK);
                ta.recycle();
                titleView.setTextColor(textColor);

            }
            switchButton.setTag(menu);
            // A row without a switch hint shows none.
            switchSubTitleView.setVisibility(View.GONE);
            // Holders are recycled, so each branch sets the visibility of the subtitle and switch
            // again. Mode 0 hides the switch and clears its tag. Modes 17 and 18 force the switch
            // on or off, dim it to half alpha and block taps. Any other mode gives a live switch
            // that is checked only when the mode is 1; for example, mode 2 shows it off.
            if (menu.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                switchSubTitleView.setVisibility(View.GONE);
                switchButton.setTag(null);
                bindSubTitle(data, this);
            } else if (menu.getSwitchMode() == 17) {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menu);
                // 开关强制为开状态
                if (!switchButton.isChecked()) {
                    switchButton.setCheckedImmediately(true);
                }
                switchButton.setAlpha(0.5f);
                switchButton.setClickable(false);
                // 显示开关的提示信息
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menu.getSwitchSubTitle());
                }
            } else if (menu.getSwitchMode() == 18) {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menu);
                // 开关强制为关状态
                if (switchButton.isChecked()) {
                    switchButton.setCheckedImmediately(false);
                }
                switchButton.setAlpha(0.5f);
                switchButton.setClickable(false);
                // 显示开关的提示信息
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menu.getSwitchSubTitle());
                }
            } else {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menu);
                // setCheckedImmediately is called only when the current state differs from the
                // wanted one.
                if (switchButton.isChecked() != (menu.getSwitchMode() == 1)) {
                    switchButton.setCheckedImmediately(menu.getSwitchMode() == 1);
                }
                switchButton.setAlpha(1f);
                switchButton.setClickable(true);
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menu.getSwitchSubTitle());
                }
            }
            // Content descriptions are set from the MenuBean on every bind, so a recycled row
            // doesn't keep the previous row's values.
            rootView.setContentDescription(menu.getItemContentDesc());
            subTitleView.setContentDescription(menu.getSubTitleContentDesc());
            switchButton.setContentDescription(menu.getSwitchBtnContentDesc());
        }

        private void bindSubTitle(IMenuBean data, MenuViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            // 显示副标题内容
            String subTitle = data.getSubTitle();
            // An empty subtitle also clears the text, so a recycled view shows nothing stale. A
            // subtitle color of -1 means the shared default color is used.
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtil.show(subTitleView);
                subTitleView.setText(subTitle);
                if (data.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(data.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(subTitleColor);
                }
            } else {
                ViewUtil.hide(subTitleView);
                subTitleView.setText("");
            }
            // 设置副标题是否显示右侧箭头
            if (data.isClick()) {
                ViewUtil.show(subTitleView);
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(drawablePadding);
                }
                ViewUtil.setRightDrawable(subTitleView, R.drawable.arrow_more);
            } else {
                ViewUtil.clearRightDrawable(subTitleView);
            }
        }

        public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            switchButton.setOnCheckedChangeListener(listener);
        }

    }
}
