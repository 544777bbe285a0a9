/*
 * Builds the launcher's bottom bar only after the user query succeeds, then keeps one tab's page
 * visible at a time. Each tab is an indicator view in mTabBar plus a fragment in main_content.
 * select hides the old page and shows or adds the new one. It fires the tabs' leave and enter
 * hooks only while mResumed is set, and onResume and onPause fire them for the current tab.
 * Together these keep each tab's enter and leave in step with the activity's visible state. Only
 * the selected index is saved across recreation.
 */
package com.tuya.smart.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.personal.ui.PersonalCenterFragment;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceManager;
import unnamed.TabItemProvider;

/**
 * The launcher: once the signed-in user is loaded (and with it the user's mall), a page area above a bottom bar with the home,
 * scene and me tabs, whose indicators and pages come from the app's tab services.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bundle key for the selected tab's index in mTabs, written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String KEY_TAB = "tab";

    /**
     * Tabs in bar order, home 0, scene 1, me 2, so a saved index always names the same tab.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private LinearLayout mTabBar;
    /**
     * Null until initTabs selects the start tab, which happens only after queryUser succeeds.
     */
    private Tab mCurrent;
    /**
     * True from onResume to onPause; select checks it so that enter and leave are left to the
     * lifecycle while the activity is not resumed.
     */
    private boolean mResumed;
    /**
     * Index of the first tab to select; 0 on a fresh start.
     */
    private int mStartTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab pages come from the tab services each time, so the old ones are not restored;
        // only the selected tab is.
        mStartTab = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB);
        // Passing null rather than savedInstanceState is what stops the framework from recreating
        // the old fragments; the index was already read above.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        mTabBar = findViewById(R.id.tab_bar);
        // The tabs are built only in the success path; on failure the error is logged and the bar
        // stays empty with no page shown.
        TuyaHomeSdk.getUserInstance().queryUser(new ITuyaResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                ((TuyaMallService) ServiceManager.getInstance().getService(TuyaMallService.class.getName())).refresh();
                initTabs();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("MainActivity", errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * The tabs are added in a fixed order before selecting mStartTab, which must be 0 to 2 or get
     * throws IndexOutOfBoundsException.
     */
    private void initTabs() {
        final AbsHomePageViewService home = (AbsHomePageViewService) ServiceManager.getInstance()
                .getService(AbsHomePageViewService.class.getName());
        addTab(new Tab(home.getIndicatorView(this), home.getHomepageFragment()) {
            @Override
            void enter() {
                home.onTabEnter();
            }

            @Override
            void leave() {
                home.onTabLeave();
            }
        });
        final SceneMainService scene = (SceneMainService) ServiceManager.getInstance()
                .getService(SceneMainService.class.getName());
        // The scene tab reports itself visible before resuming and pauses before reporting itself
        // hidden, so the two calls nest in reverse order.
        addTab(new Tab(scene.createTabView(this), scene.getFragment()) {
            @Override
            void enter() {
                scene.onVisibilityChanged(true);
                scene.onResume();
            }

            @Override
            void leave() {
                scene.onPause();
                scene.onVisibilityChanged(false);
            }
        });
        // The me tab has no service; its indicator is assembled from TabItemProvider with the
        // personal icons, and its Tab keeps the empty enter and leave.
        ITabItemUi me = TabItemProvider.getInstance().createTabItemUi(this);
        me.setTitle(TabItemProvider.getInstance().getTabTitle(this, "me"));
        me.setIconResource(R.drawable.personal_tab_normal, R.drawable.personal_tab_select);
        me.setTitleColor(TabItemProvider.getInstance().getNormalColor(), TabItemProvider.getInstance().getSelectedColor());
        addTab(new Tab(me.getContentView(), new PersonalCenterFragment()));
        select(mTabs.get(mStartTab));
    }

    private void addTab(final Tab tab) {
        mTabs.add(tab);
        // Width 0 with weight 1 gives every indicator an equal share of the bar's width.
        mTabBar.addView(tab.indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tab.indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab);
            }
        });
    }

    /**
     * Selecting the current tab again does nothing, so a repeat click fires no enter; switching
     * from home to scene runs home's leave and then scene's enter.
     */
    private void select(Tab tab) {
        if (tab == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            // The old page is hidden, not removed, so its fragment and state stay and a later
            // select only shows it again.
            transaction.hide(mCurrent.page);
            mCurrent.indicator.setSelected(false);
            if (mResumed) {
                mCurrent.leave();
            }
        }
        if (tab.page.isAdded()) {
            transaction.show(tab.page);
        } else {
            transaction.add(R.id.main_content, tab.page);
        }
        // commitNow applies the transaction at once, so isAdded is already true on the next select
        // and a page is not added twice.
        transaction.commitNow();
        tab.indicator.setSelected(true);
        mCurrent = tab;
        if (mResumed) {
            tab.enter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // Null while the tabs are not built yet; select then enters the start tab when initTabs
        // runs.
        if (mCurrent != null) {
            mCurrent.enter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the tabs exist, the start index is saved again, so a recreation before queryUser
        // returns keeps the earlier choice.
        outState.putInt(KEY_TAB, mCurrent == null ? mStartTab : mTabs.indexOf(mCurrent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The home service is told of the destroy even when the tabs were never built.
        AbsHomePageViewService home = (AbsHomePageViewService) ServiceManager.getInstance()
                .getService(AbsHomePageViewService.class.getName());
        home.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mCurrent != null) {
            mCurrent.leave();
        }
    }

    /**
     * A bottom tab: its indicator, its page, and what entering and leaving it tells the page
     * besides the page's own lifecycle.
     */
    private static class Tab {
        final View indicator;
        final Fragment page;

        Tab(View indicator, Fragment page) {
            this.indicator = indicator;
            this.page = page;
        }

        /**
         * No-op by default; the home and scene tabs override both hooks, the me tab keeps them.
         */
        void enter() {
        }

        void leave() {
        }
    }
}
