package com.mivelin.multiplayermaster.mainexport;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts lobby and game-creation events; hands them on to EventReporter2.
 */
public class EventReporter {
    public static void reportEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    public static void reportEventWithParam(String eventId, String key, String value) {
        Map<String, String> options = new HashMap<>();
        options.put(key, value);
        EventReporter2.reportEventWithParams(eventId, value, options);
    }

    /** A labelled count of the "home_room_enter" event. */
    public static void onRoomEnter(String label) {
        EventReporter2.reportTimesEvent2("home_room_enter", label);
    }

    public static void onGameListRequest(String label) {
        EventReporter2.reportTimesEvent2("get_game_list", label);
    }

    public static void onVersionFilter(String label) {
        EventReporter2.reportTimesEvent2("home_version_filter", label);
    }

    public static void reportException(Throwable error) {
        EventReporter2.reportError(error);
    }
}
