/*
 * Extends the manual scene editor so that tapping the name row opens a phi input dialog. A
 * confirmed non-empty name is written to nameText, while an empty one brings up a warning dialog.
 */
package com.tuya.philip.custom.scene_ui_widget_philip.activity;

import android.text.TextUtils;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.custom.philip_view.PhiliDialogUtil;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;

import unnamed.R;

public class PhilipManualEditActivity extends ManualEditActivity {

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so it replaces any click listener the base class put on
        // nameLayout.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The statistics event is sent only when statService exists; a missing service
                // skips it.
                if (statService != null) {
                    statService.event("4GJIWBWQiQNzDIhEIamlx");
                }

                // The prefill is empty while nameText still shows the please-enter-name prompt, so
                // the user never edits the prompt text. Otherwise the prefill is the current name.
                PhiliDialogUtil.showInputNotEmptyDialog(PhilipManualEditActivity.this, getString(R.string.ty_update_name), "", getString(R.string.ty_input_name),
                        TextUtils.equals(nameText.getText().toString(), getString(R.string.scene_please_enter_name)) ? "" : nameText.getText().toString(), new PhiliDialogUtil.SaveListener() {
                            @Override
                            public boolean onConfirm(String name) {
                                // An empty name opens a notice with no action and returns false,
                                // leaving nameText untouched. Only a non-empty name is applied,
                                // and it returns true.
                                if (TextUtils.isEmpty(name)) {
                                    PhiliDialogUtil.showConfirmDialog(PhilipManualEditActivity.this, getString(R.string.scene_name_not_empty),
                                            "", new PhiliDialogUtil.ConfirmListener() {
                                                @Override
                                                public void onConfirmClick() {

                                                }
                                            });
                                    return false;
                                }
                                nameText.setText(name);
                                return true;
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }
}
