package com.mivelin.multiplayermaster.core.ping;

import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;

/**
 * Measures the round trip to the game server the app is connected to (the connector host).
 */
public class PingManager {
    private static final PingManager INSTANCE = new PingManager();

    /** The host that is pinged: the connector host of the chosen server. */
    public String target;

    public static PingManager getInstance() {
        String ipAndPort = ShareConfig.getIpAndPort();
        INSTANCE.target = ipAndPort != null && !ipAndPort.isEmpty() ? ipAndPort.split("_")[0] : "";
        return INSTANCE;
    }
}
