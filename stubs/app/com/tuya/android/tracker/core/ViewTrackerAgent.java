package com.tuya.android.tracker.core;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/**
 * Stand-in for the maker's analytics service: each event the app reports is written as one log
 * line under the tag "Analytics". The other analytics names of the app hand on to this one.
 */
public final class ViewTrackerAgent {

    public static void record(String event) {
        Log.i("Analytics", event);
    }

    public static void onClick(View view) {
        record("click " + view.getId());
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
        record("checked " + button.getId() + " " + isChecked);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        record("item click " + parent.getId() + " " + position);
    }
}
