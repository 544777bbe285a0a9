/*
 * Builds platform AlertDialogs for a one-button notice and a one-line text prompt. The prompt
 * overrides the positive button's click handler after show(), because a button set through the
 * builder closes the dialog on every click. The override dismisses only when
 * SaveListener.onConfirm returns true, so input the listener rejects keeps the dialog open.
 * showInputNotEmptyDialog is the same prompt with the platform's OK and Cancel labels.
 */
package com.tuya.philip.custom.philip_view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * The branded dialogs.
 */
public final class PhiliDialogUtil {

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
                        // With no listener, tapping OK still closes the dialog, and nothing else
                        // happens.
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .show();
    }

    /**
     * An input dialog prefilled with the text; it closes on confirm only when the listener accepts
     * the input.
     */
    public static void showInputNotEmptyDialog(Context context, String title, String message, String hint,
                                               String text, SaveListener listener) {
        // The only difference from showInputDialog is the labels; any check on the text, such as
        // refusing empty input, is left to the listener's onConfirm.
        showInputDialog(context, title, message, hint, text, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), listener);
    }

    public static void showInputDialog(Context context, String title, String message, String hint, String text,
                                       String okText, String cancelText, final SaveListener listener) {
        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        // The builder gets a null positive listener here, which only creates the button; its real
        // handler is attached below once the dialog exists.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button keeps the builder's automatic dismiss. This listener
                        // is called without a null check, unlike the one in showConfirmDialog.
                        listener.onCancel();
                    }
                })
                .show();
        // getButton only returns the button after show(), so this must come after it. Setting the
        // view's own click listener replaces the builder's handler, which would otherwise dismiss
        // the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is passed on: "  Kitchen " arrives as "Kitchen",
                // and input made only of spaces arrives as an empty string.
                if (listener.onConfirm(input.getText().toString().trim())) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Called when the notice's single button is tapped.
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface SaveListener {
        /**
         * Returns true to close the dialog; false leaves it open with the text still in place.
         */
        boolean onConfirm(String text);

        void onCancel();
    }
}
