/*
 * Turns a login settings result into one EventReporter2 event with string parameters.
 */
package com.mivelin.multiplayermaster.core.util;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's user events; hands them on to EventReporter2.
 */
public class Analytics {

    /** Which of nickname and avatar were committed on the login settings page, and their result codes. */
    public static void reportLoginSetting(boolean nickNameCommitted, boolean avatarCommitted, int nickNameCode, int avatarCode) {
        Map<String, String> options = new HashMap<>();
        // An uncommitted field is reported as "none" and a committed one as its code: a nickname
        // committed with 200 and no avatar give nickname=200 and avatar=none.
        options.put("nickname", nickNameCommitted ? String.valueOf(nickNameCode) : "none");
        options.put("avatar", avatarCommitted ? String.valueOf(avatarCode) : "none");
        // The same name serves as both the event id and the label.
        EventReporter2.reportEventWithParams("login_setting", "login_setting", options);
    }
}
