package com.tuya.smart.uispecs.component.util;

/**
 * The listeners of the app's dialogs.
 */
public final class FamilyDialogUtils {

    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }
}
