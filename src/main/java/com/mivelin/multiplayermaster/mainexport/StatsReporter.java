package com.mivelin.multiplayermaster.mainexport;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * Counts an event; hands on to EventReporter2.
 */
public class StatsReporter {
    public static void onEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }
}
