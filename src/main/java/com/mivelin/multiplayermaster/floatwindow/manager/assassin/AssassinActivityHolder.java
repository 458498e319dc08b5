/*
 * Holds one Activity in a static slot. setActivity replaces it, getActivity reads it, and after
 * clear getActivity returns null until it is set again.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;

public class AssassinActivityHolder {
    private static Activity activity;

    public static Activity getActivity() {
        return AssassinActivityHolder.activity;
    }

    public static void setActivity(Activity activity) {
        AssassinActivityHolder.activity = activity;
    }

    public static void clear(){
        AssassinActivityHolder.activity = null;
    }
}
