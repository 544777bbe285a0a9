package unnamed;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.Map;

/**
 * Analytics stand-in: hands each event on to ViewTrackerAgent's log.
 */
public final class TrackerAgent {

    public static void trackEvent(String eventId) {
        ViewTrackerAgent.record("event " + eventId);
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        ViewTrackerAgent.record("event " + eventId + " " + params);
    }

    public static void event(String eventId) {
        trackEvent(eventId);
    }
}
