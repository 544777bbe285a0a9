/*
 * A tab page that hosts the personal-center body inside a layout with a title bar.
 * setTitleBarHelper and setActivity must be called before onCreateView: onCreateView initializes
 * the title bar, builds a PersonalCenterItemView for the activity and adds its root to the scroll
 * container. The toolbar then gets a background and a two-item menu for scan and message center;
 * the scan item is hidden, and the message item's icon shows a dot when any of three message flags
 * is set. onResume and onRefresh reload the body's data once it exists.
 */
package com.tuya.smart.personal.philip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.tuya.smart.statapi.StatService;

import unnamed.AppContext;
import unnamed.DefaultLinkProvider;
import unnamed.GlobalPreferences;
import unnamed.LinkConfigManager;
import unnamed.R;
import unnamed.Router;
import unnamed.TitleBarHelper;
import unnamed.TrackerAgent;

public class PhilipPersonCenterView implements PersonCenterContract.View {

    private PersonCenterContract.Presenter presenter;
    private TitleBarHelper titleBar;
    private Activity activity;
    private Bundle arguments;
    private ITabItemUi tabItem;
    private PersonalCenterItemView itemView;
    private FrameLayout scrollContent;
    private FrameLayout rootLayout;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PersonCenterContract.Presenter) presenter);
    }

    @Override
    public void onResume() {
        if (itemView != null) {
            itemView.loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (tabItem != null) {
            tabItem = null;
        }
    }

    @Override
    public void onMessageRefresh() {
        refreshMessageDot();
    }

    @Override
    public void onRefresh() {
        if (itemView != null) {
            itemView.loadData();
        }
    }

    @Override
    public void setTitleBarHelper(TitleBarHelper titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.personal_fragment_mist_personal_center,
                container, false);
        // Needs titleBar from setTitleBarHelper; a missing helper fails here.
        titleBar.init(rootLayout);
        rootLayout.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        // The body view is built with the activity given earlier through setActivity.
        itemView = new PersonalCenterItemView(activity);
        scrollContent = rootLayout.findViewById(R.id.scroll_content);
        View content = itemView.getRootView();
        scrollContent.addView(content);
        // Runs after titleBar.init, because it reads the toolbar that init set up.
        setToolbarBackground();
        return rootLayout;
    }

    public void bindPresenter(PersonCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置标题栏背景和按钮
     */
    private void setToolbarBackground() {
        titleBar.setTitle("");
        Toolbar toolbar = titleBar.getToolbar();
        toolbar.setBackgroundResource(R.drawable.phi_personal_center_bg);
        setupMenu();
    }

    /**
     * 设置标题栏的按钮（扫码/消息中心）
     */
    private void setupMenu() {
        // Every menu click is reported as handled, including ids matched by neither branch.
        titleBar.setMenu(R.menu.config_toolbar_dev_type_phi, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Scan sends a stat event when that service is available, then opens the scan
                // route with source "4".
                if (item.getItemId() == R.id.action_qrcode) {
                    StatService statService = (StatService) AppContext.getServiceManager().findService(StatService.class.getName());
                    if (statService != null) {
                        statService.event("5f41264617d4e0abbe955c91be405b15");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_source_from", "4");
                    Router.execute(Router.builder(activity, "scan").putExtras(bundle));
                } else if (item.getItemId() == R.id.action_message) {
                    TrackerAgent.event("f7fd0a1cb4dcd0142eac2d98c6e6769e");
                    // The message-center link comes from link config, with the default provider's
                    // entry as the fallback.
                    LinkBean linkBean = LinkConfigManager.find("message_center", DefaultLinkProvider.get("messageCenter"));
                    Router.open(AppContext.getApplication(), linkBean.getLink());
                }
                return true;
            }
        });
        // Runs after setMenu, so the item at index 0 already exists.
        setQrMenuVisible(false); //隐藏扫码按钮
        refreshMessageDot();
    }

    /**
     * 控制扫描按钮的显示和隐藏
     *
     * @param visible true：显示 false：隐藏
     */
    private void setQrMenuVisible(boolean visible) {
        // Index 0 is taken to be the scan item. Visibility only changes when it differs from the
        // current state.
        MenuItem item = titleBar.getToolbar().getMenu().getItem(0);
        if (item.isVisible() != visible) {
            item.setVisible(visible);
        }
    }

    /**
     * 设置消息中心的有无点状态
     */
    private void setMessageDot(boolean hasDot) {
        // Index 1 is taken to be the message item.
        MenuItem item = titleBar.getToolbar().getMenu().getItem(1);
        if (hasDot) {
            item.setIcon(R.drawable.phi_message_red_dot);
        } else {
            item.setIcon(R.drawable.phi_message);
        }
    }

    /**
     * 更新消息中心的点状态
     */
    private void refreshMessageDot() {
        boolean alarmDot = GlobalPreferences.getBoolean("message_alarm_has_new", false);
        boolean familyDot = GlobalPreferences.getBoolean("message_family_has_new", false);
        boolean propDot = GlobalPreferences.getBoolean("message_notification_has_new", false);
        // A dot shows when any one of the alarm, family or notification flags is set; unset flags
        // count as false.
        setMessageDot(alarmDot || familyDot || propDot);
    }
}
