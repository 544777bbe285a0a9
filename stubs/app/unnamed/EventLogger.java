package unnamed;

import com.tuya.android.tracker.core.ViewTrackerAgent;

/**
 * Analytics stand-in: hands each record on to ViewTrackerAgent's log.
 */
public final class EventLogger {

    public static void record(String key, Object value) {
        ViewTrackerAgent.record(key + "=" + value);
    }
}
