package com.tuya.smart.rnplugin.tyrctdevicecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SlidingDrawer;

import unnamed.R;
import unnamed.SlidingDrawerHost;

/**
 * The device control area of a device's React Native page, with the sliding drawer of more
 * controls at its bottom.
 */
public class TYRCTDeviceControlView extends FrameLayout implements SlidingDrawerHost {

    public TYRCTDeviceControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rn_device_control_view, this, true);
        initAttrs();
    }

    /**
     * The drawer starts closed.
     */
    public void initAttrs() {
        ((SlidingDrawer) findViewById(R.id.slidingdrawer)).close();
    }
}
