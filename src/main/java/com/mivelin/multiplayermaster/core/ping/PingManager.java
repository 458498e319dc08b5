/*
 * getInstance reads the connector's current host on every call and writes it into the one shared
 * instance, so target is only as fresh as the last getInstance call; a null host becomes the empty
 * string.
 */
package com.mivelin.multiplayermaster.core.ping;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

/**
 * Measures the round trip to the game server the app is connected to (the connector host).
 */
public class PingManager {
    private static final PingManager INSTANCE = new PingManager();

    /** The host that is pinged: the host the game server's connection now uses (a server change moves it). */
    public String target;

    public static PingManager getInstance() {
        String host = ServerConnector.getInstance().host;
        INSTANCE.target = host != null ? host : "";
        return INSTANCE;
    }
}
