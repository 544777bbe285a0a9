/*
 * Supplies the home tab of the main tab bar: a tab indicator view and the device-list fragment it
 * opens, and passes tab enter and leave events on to that fragment. The fragment is created in the
 * constructor and held in one field that every method reads. onDestroy clears it;
 * getHomepageFragment rebuilds it on the next call.
 */
package com.tuya.philip.homepage_view_classic_philip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeListView;

import unnamed.TabItemProvider;

public class PhiClassicHomepageViewServiceImpl extends AbsHomePageViewService {

    private PhilipFamilyClassicDeviceListFragment mFamilyClassicDeviceListFragment;

    public PhiClassicHomepageViewServiceImpl() {
        mFamilyClassicDeviceListFragment = PhilipFamilyClassicDeviceListFragment.newInstance();
    }

    @Override
    public View getIndicatorView(Context context) {
        // The provider's icon for "home" takes priority. Only when it returns null does the tab
        // fall back to the bundled normal/selected drawables, and only then are the provider's
        // normal and selected title colors applied.
        ITabItemUi tabItemUi = TabItemProvider.getInstance().createTabItemUi(context);
        tabItemUi.setTitle(TabItemProvider.getInstance().getTabTitle(context, "home"));
        Drawable drawable = TabItemProvider.getInstance().getTabIcon(context, "home");
        if(drawable != null) {
            tabItemUi.setIconDrawable(drawable);
        } else {
            tabItemUi.setIconResource(R.drawable.home_tab_normal, R.drawable.home_tab_select);
            tabItemUi.setTitleColor(TabItemProvider.getInstance().getNormalColor(), TabItemProvider.getInstance().getSelectedColor());
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getHomepageFragment() {
        // Lazily recreates the fragment after onDestroy has nulled it.
        if(mFamilyClassicDeviceListFragment == null) {
            mFamilyClassicDeviceListFragment = PhilipFamilyClassicDeviceListFragment.newInstance();
        }
        return mFamilyClassicDeviceListFragment;
    }

    @Override
    public IHomeListView getFamilyHomeListFragmentView() {
        // Unlike getHomepageFragment this does not recreate, so after onDestroy it returns null
        // until getHomepageFragment is called again.
        return mFamilyClassicDeviceListFragment;
    }

    @Override
    public void onDestroy() {
        mFamilyClassicDeviceListFragment = null;
    }

    @Override
    public void onTabEnter() {
        super.onTabEnter();
        // Guards against events arriving after onDestroy has cleared the fragment.
        if(null != mFamilyClassicDeviceListFragment){
            mFamilyClassicDeviceListFragment.onTabEnter();
        }

    }

    @Override
    public void onTabLeave() {
        super.onTabLeave();
        if(null != mFamilyClassicDeviceListFragment){
            mFamilyClassicDeviceListFragment.onTabLeave();
        }
    }
}
