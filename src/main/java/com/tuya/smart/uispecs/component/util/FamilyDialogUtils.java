/*
 * Builds the confirm and input dialogs and routes their button clicks to small listener
 * interfaces. The confirm dialog is a platform AlertDialog whose buttons depend on the listener's
 * type, found by an instanceof check. The input dialog is handed to PhiliDialogUtil with a
 * wrapping listener that applies the required flag before the caller's onSave is reached, and
 * passes cancel straight on.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.philip.custom.philip_view.PhiliDialogUtil;

/**
 * The app's family of dialogs and their listeners.
 */
public final class FamilyDialogUtils {

    /**
     * A question with a confirm button, and a cancel button when the listener also listens to
     * cancelling.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message,
                                                  final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button is always present, whatever kind of listener is given.
                        listener.onConfirmClick();
                    }
                });
        if (listener instanceof ConfirmAndCancelListener) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((ConfirmAndCancelListener) listener).onCancelClick();
                }
            });
        }
        builder.show();
    }

    /**
     * An input dialog; when the input is required ("true"), an empty one is not saved.
     */
    public static void showInputNotEmptyDialog(Context context, String title, String message, String hint,
                                               final String isRequired, String saveText, String cancelText,
                                               final SaveListener listener) {
        PhiliDialogUtil.showInputDialog(context, title, message, hint, "", saveText, cancelText, new PhiliDialogUtil.SaveListener() {
            @Override
            public boolean onConfirm(String text) {
                // Short-circuits: when isRequired parses as true (case is ignored by
                // Boolean.parseBoolean) and the text is empty, false is returned and onSave never
                // runs; otherwise onSave's result is returned. Example: isRequired "yes" parses to
                // false, so empty text still reaches onSave.
                return !(Boolean.parseBoolean(isRequired) && text.isEmpty()) && listener.onSave(text);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener extends ConfirmListener {
        void onCancelClick();
    }

    /**
     * onSave's boolean is handed back as the result of the dialog's confirm callback.
     */
    public interface SaveListener {
        boolean onSave(String text);

        void onCancel();
    }

    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }
}
