package com.tuya.smart.commonutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.commonutil.listener.ConfirmListener;

public final class CommonUtil {

    /**
     * A notice with one button; the listener may be null.
     */
    public static void showConfirmDialog(Context context, String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .show();
    }
}
