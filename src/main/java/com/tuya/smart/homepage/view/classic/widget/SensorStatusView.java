package com.tuya.smart.homepage.view.classic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.List;

/**
 * A card's sensor readings, one "name value" line each; hidden while the device is offline or
 * updating, or has no reading.
 */
public class SensorStatusView extends TextView {

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateStatus(ClientDpUiBean monitor, List<ClientDpUiBean> sensors, int switchStatus,
                             boolean isOnline, boolean isUpdating) {
        StringBuilder text = new StringBuilder();
        if (monitor != null) {
            text.append(monitor.getName()).append(' ').append(monitor.getValue());
        }
        for (ClientDpUiBean sensor : sensors) {
            text.append(text.length() > 0 ? "\n" : "").append(sensor.getName()).append(' ').append(sensor.getValue());
        }
        setText(text);
        setVisibility(isOnline && !isUpdating && text.length() > 0 ? VISIBLE : GONE);
    }
}
