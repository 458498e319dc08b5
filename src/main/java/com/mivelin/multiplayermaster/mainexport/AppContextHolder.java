package com.mivelin.multiplayermaster.mainexport;

import android.content.Context;

/**
 * The application context under a third name; hands on to AppContext.
 */
public class AppContextHolder {
    public static Context getContext() {
        return AppContext.getApplication();
    }
}
