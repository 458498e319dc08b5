package com.mivelin.multiplayermaster.core.callbacks;

/**
 * The shared server settings under a second name; hands on to ShareConfig.
 */
public class Configs {
    public static int getFriendRequest() {
        return ShareConfig.getFriendRequest();
    }

    public static String getServerTag() {
        return ShareConfig.getServerTag();
    }

    public static String getServerArea() {
        return ShareConfig.getServerArea();
    }
}
