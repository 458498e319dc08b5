package com.mivelin.multiplayermaster.core.util;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * Counts an event; hands on to EventReporter2.
 */
public class StatUtils {
    public static void onEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }
}
