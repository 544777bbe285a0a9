/*
 * Builds and shows a choice dialog pinned to the bottom of the screen from a layout, filling in
 * the title, the message and one list row per item. Item taps and the cancel button go to the
 * caller's listener. Each handler records the click with the tracker, dismisses the dialog, and
 * only then calls the listener.
 */
package com.tuya.philip.custom.philip_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.R;

/**
 * The branded dialogs of the device pages.
 */
public final class DashbordDialogUtil {

    /**
     * A dialog at the bottom of the screen with a title, an optional message, the items to choose
     * from and a cancel button.
     */
    public static void showBottomChooseDialog(Context context, String title, String message, String[] items,
                                              final FamilyDialogUtils.SingleChooseListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dashboard_dialog_bottom_choose);
        // Bottom gravity keeps the window against the lower edge rather than centred, so the
        // dialog sits where a bottom sheet would.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tv_choose_title)).setText(title);
        TextView messageView = dialog.findViewById(R.id.tv_choose_message);
        messageView.setText(message);
        // A null message removes the message row from the layout, so the title sits directly above
        // the list.
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        ListView list = dialog.findViewById(R.id.lv_choose_items);
        // Each string in items becomes one row, and a row's position is its index in items, which
        // is the number passed to onChoose.
        list.setAdapter(new ArrayAdapter<>(context, R.layout.dashboard_item_choose, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // Dismissing first means the dialog is already gone when the listener runs,
                // whatever the listener shows next.
                dialog.dismiss();
                listener.onChoose(position);
            }
        });
        dialog.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dialog.dismiss();
                // Only this button calls onCancelClick; closing the dialog another way calls no
                // listener, since no cancel listener is set on the dialog.
                listener.onCancelClick();
            }
        });
        dialog.show();
    }
}
