/*
 * Shows a one-button confirm dialog through PhiliDialogUtil, adapting the app's ConfirmListener to
 * that helper's own listener type.
 */
package com.tuya.smart.commonutil;

import android.content.Context;

import com.tuya.philip.custom.philip_view.PhiliDialogUtil;
import com.tuya.smart.commonutil.listener.ConfirmListener;

public final class CommonUtil {

    /**
     * A notice with one button; the listener may be null.
     */
    public static void showConfirmDialog(Context context, String title, String message, final ConfirmListener listener) {
        // A null listener is passed on as null instead of being wrapped, so the adapter never
        // calls into a null listener.
        PhiliDialogUtil.showConfirmDialog(context, title, message, listener == null ? null : new PhiliDialogUtil.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                listener.onConfirmClick();
            }
        });
    }
}
