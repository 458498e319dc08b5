package com.mivelin.multiplayermaster.core.analytics;

/**
 * In remote mode this device is a client and game changes go to the host through the watcher;
 * otherwise they are applied locally.
 */
public class SyncModeUtils {
    public static boolean isRemoteMode() {
        return ConnectionUtils.isClient();
    }
}
