package com.tuya.smart.uikit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view of a presenter: it builds its content and is given its presenter.
 */
public interface BaseView {

    void setPresenter(Object presenter);

    View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);
}
