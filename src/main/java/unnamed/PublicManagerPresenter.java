/*
 * Owns one battery receiver and a map of receivers registered by name; only the name
 * "receiver_battery" is recognised, and registering it twice does nothing. Registration reads the
 * sticky battery intent at once, so level and charging are known before the next broadcast.
 * unregisterReceiver and onDestroy take receivers out of the map as they unregister them, so none
 * is unregistered twice. setScreenAlwaysOn posts the window flag change to the UI thread, so it
 * can be called from any thread.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The public module's work on the page's activity: the system broadcasts it listens to by name
 * ("receiver_battery"), and keeping the screen on.
 */
public class PublicManagerPresenter {

    private final Activity mActivity;
    private final BatteryReceiver mBatteryReceiver = new BatteryReceiver();
    /**
     * A name is in this map exactly while its receiver is registered with the activity.
     */
    private final Map<String, BroadcastReceiver> mRegistered = new HashMap<>();

    public PublicManagerPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The battery receiver reads the current state from the sticky battery broadcast at once.
     */
    public void registerReceiver(String name) {
        // Any other name, or a name already in the map, is ignored.
        if ("receiver_battery".equals(name) && !mRegistered.containsKey(name)) {
            Intent battery = mActivity.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // registerReceiver returns the current sticky battery intent, or null if none has been
            // sent yet.
            if (battery != null) {
                mBatteryReceiver.onReceive(mActivity, battery);
            }
            mRegistered.put(name, mBatteryReceiver);
        }
    }

    public void unregisterReceiver(String name) {
        BroadcastReceiver receiver = mRegistered.remove(name);
        // An unknown name, or one already removed, unregisters nothing.
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
        }
    }

    public BatteryReceiver getBatteryReceiver() {
        return mBatteryReceiver;
    }

    public void setScreenAlwaysOn(final boolean keepOn) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keepOn) {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public void onDestroy() {
        for (BroadcastReceiver receiver : mRegistered.values()) {
            mActivity.unregisterReceiver(receiver);
        }
        mRegistered.clear();
    }

    /**
     * The battery's level in percent and whether it is charging, from the battery broadcast.
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        private int mLevel;
        private boolean mCharging;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Multiplying before dividing keeps integer precision: level 45 of scale 50 gives 4500
            // / 50 = 90 percent, where 45 / 50 first would give 0.
            mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery counts as charging, as well as one that is charging.
            mCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        public int getBatteryLevel() {
            return mLevel;
        }

        public boolean isCharging() {
            return mCharging;
        }
    }
}
