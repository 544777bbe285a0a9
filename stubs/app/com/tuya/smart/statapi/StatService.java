package com.tuya.smart.statapi;

import com.tuya.android.tracker.core.ViewTrackerAgent;

/**
 * Analytics stand-in for the statistics service the app finds in its service registry: hands each
 * event on to ViewTrackerAgent's log.
 */
public class StatService {

    public void event(String eventId) {
        ViewTrackerAgent.record("stat " + eventId);
    }
}
