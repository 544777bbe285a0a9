package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The home tab: its indicator, its page and the tab's enter and leave events.
 */
public abstract class AbsHomePageViewService {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getHomepageFragment();

    public abstract IHomeListView getFamilyHomeListFragmentView();

    public abstract void onDestroy();

    public void onTabEnter() {
    }

    public void onTabLeave() {
    }
}
