/*
 * Callback run when the button of a CommonUtil confirm dialog is pressed.
 */
package com.tuya.smart.commonutil.listener;

public interface ConfirmListener {

    void onConfirmClick();
}
