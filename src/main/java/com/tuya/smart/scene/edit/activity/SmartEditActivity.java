/*
 * Base scene editor: onCreate inflates the edit layout into the content frame, looks up the stat
 * service, then runs initToolbar and initView in that order, and subclasses override initView to
 * bind their own fields.
 */
package com.tuya.smart.scene.edit.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.statapi.StatService;

import unnamed.AppContext;
import unnamed.R;
import unnamed.SceneBaseActivity;

/**
 * The scene editor: the scene's name and style over its conditions and actions.
 */
public class SmartEditActivity extends SceneBaseActivity {

    protected StatService statService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.scene_activity_smart_edit, (ViewGroup) findViewById(R.id.fl_scene_content), true);
        // The service is looked up by its class name in the app's service manager.
        statService = (StatService) AppContext.getServiceManager().findService(StatService.class.getName());
        initToolbar();
        // initView runs last, after the layout is inflated and statService is set, so overrides
        // can find their views and use the service.
        initView();
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_scene);
        toolbar.setTitle(R.string.scene_edit_title);
    }

    /**
     * Empty hook; the manual editor overrides it, calls super first and then binds its name views.
     */
    public void initView() {
    }
}
