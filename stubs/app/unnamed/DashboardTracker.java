package unnamed;

import com.tuya.android.tracker.core.ViewTrackerAgent;

/**
 * Analytics stand-in: hands each event on to ViewTrackerAgent's log.
 */
public final class DashboardTracker {

    public static void trackUnitClick() {
        ViewTrackerAgent.record("dashboard unit click");
    }
}
