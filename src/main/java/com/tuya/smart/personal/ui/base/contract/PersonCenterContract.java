package com.tuya.smart.personal.ui.base.contract;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.uikit.BaseView;

import unnamed.TitleBarHelper;

/**
 * The me tab's page and its host.
 */
public class PersonCenterContract {

    /**
     * The page that hosts the view.
     */
    public interface Presenter {
    }

    public interface View extends BaseView {
        void onResume();

        void onDestroy();

        void onMessageRefresh();

        void onRefresh();

        void setTitleBarHelper(TitleBarHelper titleBar);

        void setArguments(Bundle arguments);

        void setActivity(Activity activity);
    }
}
