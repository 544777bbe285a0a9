/*
 * Shows a given dialog docked at the bottom of its window, as wide as the window and as tall as
 * its content.
 */
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class DialogUtil {

    /**
     * Shows the dialog with the content across the bottom of the screen.
     */
    public static void showBottomDialog(Dialog dialog, View content, Activity activity) {
        dialog.setContentView(content);
        // The dialog must already have a window, since getWindow is used without a check.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOwnerActivity(activity);
        dialog.show();
    }
}
