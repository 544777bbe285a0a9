package com.tuya.smart.scene.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The scene tab: its indicator, its page, the page's lifecycle and the screen a run scene shows.
 */
public abstract class SceneMainService {

    public abstract View createTabView(Context context);

    public abstract Fragment getFragment();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onVisibilityChanged(boolean isVisibleToUser);

    public abstract String getTargetActivityName();
}
