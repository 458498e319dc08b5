package com.mivelin.multiplayermaster.core.prefs;

public class ConfigPrefs {
}
