/*
 * Wraps a PhilipPersonCenterView: onCreateView gives it the activity, the arguments, a title bar
 * helper and this fragment as its presenter, then returns the view it builds. The view is resumed
 * only while the fragment is visible, refreshed when it is shown again after being hidden, and has
 * its messages refreshed in both cases; onDestroyView tears it down.
 */
package com.tuya.smart.personal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.personal.philip.PhilipPersonCenterView;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;

import unnamed.TitleBarHelper;

/**
 * The me tab's page: hosts the personal center view, reloads it when it is resumed or shown
 * again, and refreshes its message dot each time.
 */
public class PersonalCenterFragment extends Fragment implements PersonCenterContract.Presenter {

    private final PersonCenterContract.View mView = new PhilipPersonCenterView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setters run before mView.onCreateView, so the view has its activity and arguments
        // when it builds.
        mView.setActivity(getActivity());
        mView.setArguments(getArguments());
        mView.setTitleBarHelper(new TitleBarHelper());
        mView.setPresenter(this);
        return mView.onCreateView(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so the check skips the view then;
        // onHiddenChanged(false) takes over when it is shown.
        if (!isHidden()) {
            mView.onResume();
            mView.onMessageRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mView.onRefresh();
            mView.onMessageRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView.onDestroy();
    }
}
