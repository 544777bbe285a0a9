/*
 * Card container that animates its scale every time its pressed state changes.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card that shrinks a little while it is pressed.
 */
public class AnimCardView extends FrameLayout {

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed scales to 97% in 100 ms and release animates back to full size; a new call
        // replaces the scale animation still running.
        float scale = pressed ? 0.97f : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
