package com.mivelin.multiplayermaster.mainexport;

import android.content.Context;

/**
 * The application context under a second name; hands on to AppContext.
 */
public class AppHolder {
    public static Context getContext() {
        return AppContext.getApplication();
    }
}
