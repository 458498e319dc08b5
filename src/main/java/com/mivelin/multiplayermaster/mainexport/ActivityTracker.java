/*
 * Holds two static activity references: the active one, and the last one set, which stays after
 * clearActiveActivity empties the active slot.
 */
package com.mivelin.multiplayermaster.mainexport;

import android.app.Activity;

/**
 * 当前活跃的activity
 */
public class ActivityTracker {

    private static Activity activeActivity;
    private static Activity lastActivity;

    public static Activity getActiveActivity() {
        return activeActivity;
    }

    /**
     * Clears only if the caller is still the active activity, so a late call from an older
     * activity leaves a newer one in place.
     */
    public static void clearActiveActivity(Activity activity) {
        if (activeActivity == activity) {
            activeActivity = null;
        }
    }

    public static Activity getLastActivity() {
        return lastActivity;
    }

    public static void setActiveActivity(Activity activeActivity) {
        ActivityTracker.activeActivity = activeActivity;
        ActivityTracker.lastActivity = activeActivity;
    }

}
