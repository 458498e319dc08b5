package com.mivelin.multiplayermaster.core.prefs;

/**
 * The game settings under another name; hands on to GameConfigPrefs.
 */
public class ConfigPrefs {
    public static String getAudioArea() {
        return GameConfigPrefs.getAudioArea();
    }

    public static int getSelectedSkin() {
        return GameConfigPrefs.getSelectedSkin();
    }

    public static void setSelectedSkin(int skinId) {
        GameConfigPrefs.setSelectedSkin(skinId);
    }
}
