package com.mivelin.multiplayermaster.core.util;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's user events; hands them on to EventReporter2.
 */
public class Analytics {
    public static void onEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    public static void onGameCheckEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    public static void onLoginSuccess() {
        EventReporter2.reportLogin2();
    }

    public static void reportCode(String tag, int code) {
        EventReporter2.reportLoginResult(tag, code);
    }

    public static void reportError(Throwable error) {
        EventReporter2.reportError(error);
    }

    public static void onVersionSelected(String versionName) {
        EventReporter2.reportHomeGameVersionClick(versionName);
    }

    public static void onMapTypeSelected(String mapTypeName) {
        EventReporter2.reportHomeMapClick(mapTypeName);
    }

    public static void logAcceptEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    public static void logRefuseEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    public static void logRestoreEvent(String eventId) {
        EventReporter2.onEvent(eventId);
    }

    /** Which of nickname and avatar were committed on the login settings page, and their result codes. */
    public static void reportLoginSetting(boolean nickNameCommitted, boolean avatarCommitted, int nickNameCode, int avatarCode) {
        Map<String, String> options = new HashMap<>();
        options.put("nickname", nickNameCommitted ? String.valueOf(nickNameCode) : "none");
        options.put("avatar", avatarCommitted ? String.valueOf(avatarCode) : "none");
        EventReporter2.reportEventWithParams("login_setting", "login_setting", options);
    }
}
