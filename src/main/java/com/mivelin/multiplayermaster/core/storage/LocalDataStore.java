package com.mivelin.multiplayermaster.core.storage;

import com.mivelin.multiplayermaster.core.analytics.FileUtils;

/**
 * The app's local data folder on the external storage, made at start so that the recent lists,
 * maps and logs can be saved into it.
 */
public class LocalDataStore {
    private static final LocalDataStore INSTANCE = new LocalDataStore();

    public static LocalDataStore getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        FileUtils.getAppDir();
    }
}
