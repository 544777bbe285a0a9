/*
 * Plugs the scene screen into the app's tab bar. createTabView builds the tab button's title, icon
 * and colours from TabItemProvider. A single SceneMainFragment is created along with the service
 * object and is returned by every getFragment call. onResume, onPause and onVisibilityChanged
 * forward to that fragment by casting getFragment's result, so getFragment must keep returning a
 * SceneMainFragment.
 */
package com.tuya.smart.scene.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.scene.api.SceneMainService;

import unnamed.SceneMainFragment;
import unnamed.TrackerAgent;
import unnamed.R;
import unnamed.TabItemProvider;

public class PhiSceneUiServiceImpl extends SceneMainService {

    /**
     * Built eagerly, once per service object; every caller of getFragment and each lifecycle
     * forward below works on this same instance.
     */
    private final SceneMainFragment mFragment = SceneMainFragment.newInstance();

    /**
     * 创建场景 tab
     */
    @Override
    public View createTabView(Context context) {
        ITabItemUi tabTypeUi = TabItemProvider.getInstance().createTabItemUi(context);

        // The "scene" key selects this tab's entry in the provider for both the title and the
        // custom icon lookup.
        tabTypeUi.setTitle(TabItemProvider.getInstance().getTabTitle(context, "scene"));

        // 检查是否有自定义的 Drawable 图标
        Drawable iconDrawable = TabItemProvider.getInstance().getTabIcon(context, "scene");
        if (iconDrawable != null) {
            tabTypeUi.setIconDrawable(iconDrawable);
        } else {
            // 使用默认资源
            tabTypeUi.setIconResource(
                    R.drawable.ty_tabbar_scene_normal,
                    R.drawable.ty_tabbar_scene_select
            );

            // Tint colours are set only on the default-icon path; the custom-drawable path never
            // calls setTitleColor.
            tabTypeUi.setTitleColor(
                TabItemProvider.getInstance().getNormalColor(),
                TabItemProvider.getInstance().getSelectedColor()
            );
        }

        return tabTypeUi.getContentView();
    }

    /**
     * Tab fragment
     */
    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * 恢复刷新
     */
    @Override
    public void onResume() {
        ((SceneMainFragment) getFragment()).resumeRefresh();
        // Records a tracking event after each resume, once per onResume call.
        TrackerAgent.trackEvent("108e7a60fd32704e1a779f0bb45e1bd8");
    }

    /**
     * 暂停刷新
     */
    @Override
    public void onPause() {
        ((SceneMainFragment) getFragment()).pauseRefresh();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        ((SceneMainFragment) getFragment()).setUserVisible(isVisibleToUser);
    }

    @Override
    public String getTargetActivityName() {
        // Given as a plain class-name string, so it is not checked against a real class at build
        // time.
        return "com.tuya.smart.scene.ui.MatrixSceneExecuteActivity";
    }
}
