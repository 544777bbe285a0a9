package com.tuya.philip.custom.scene_ui_widget_philip.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.scene.ui.widget.ManualMultiItemView;

/**
 * The branded row of manual scene cards, the root of the branded manual row layout.
 */
public class PhilipManualMultiItemView extends ManualMultiItemView {

    public PhilipManualMultiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
