package com.mivelin.multiplayermaster.mainexport;

/**
 * Reads the app's strings from the game process; hands on to AppContext.
 */
public class MainExportHelper {
    public static String getString(int resId) {
        return AppContext.getString2(resId);
    }
}
