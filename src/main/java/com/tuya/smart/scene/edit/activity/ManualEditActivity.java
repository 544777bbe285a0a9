package com.tuya.smart.scene.edit.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.R;

/**
 * The editor of a manual scene, opened with the scene's name ("name"), or without one for a new
 * scene.
 */
public class ManualEditActivity extends SmartEditActivity {

    protected View nameLayout;
    protected TextView nameText;

    @Override
    public void initView() {
        super.initView();
        nameLayout = findViewById(R.id.rl_scene_name);
        nameText = findViewById(R.id.tv_scene_name);
        String name = getIntent().getStringExtra("name");
        nameText.setText(TextUtils.isEmpty(name) ? getString(R.string.scene_please_enter_name) : name);
    }
}
