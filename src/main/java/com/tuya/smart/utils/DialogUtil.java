/*
 * Shows a platform AlertDialog holding one new EditText and passes the typed text, with the dialog
 * itself, to a listener. The EditText is created per call and captured by the OK handler, which
 * reads it only when clicked.
 */
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

public final class DialogUtil {

    /**
     * A dialog that asks for a text (hidden when it is a password); its buttons leave closing the
     * dialog to the listener.
     */
    public static void showInputDialog(Context context, String title, String message, String okText, boolean password,
                                       final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(context);
        if (password) {
            // The password variation only takes effect together with the text class, so both flags
            // are set.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at click time as typed, possibly empty.
                        listener.onConfirm(dialog, input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(dialog);
                    }
                })
                .show();
    }

    /**
     * Each callback receives the dialog whose button was clicked.
     */
    public interface SimpleInputDialogInterface {
        void onConfirm(DialogInterface dialog, String text);

        void onCancel(DialogInterface dialog);
    }
}
