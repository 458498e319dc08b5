/*
 * Returns the server-name tag up to its first underscore, so "eu_2" gives "eu".
 */
package com.mivelin.multiplayermaster.core.callbacks;

public class ServerNameHelper {
    public ServerNameHelper() {
    }

    public static String getServerName() {
        com.orhanobut.logger.Logger.d("tmoss getServerName : " + ShareConfig.getServerNameTag().split("_")[0]);
        // The tag is read again here rather than reused from the log line.
        return ShareConfig.getServerNameTag().split("_")[0];
    }
}
