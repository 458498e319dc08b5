/*
 * Ports arrive through setClientPort and are looked up by user id. All three methods lock the
 * instance, and reset empties the map and clears enabled together.
 */
package com.mivelin.multiplayermaster.core.port;

import java.util.HashMap;
import java.util.Map;

/**
 * The local ports that the game uses to reach each other player (by user id), as the game reports
 * them; the game asks for them back while any are known.
 */
public class ClientPortManager {
    private static final ClientPortManager INSTANCE = new ClientPortManager();

    /** Whether any port is known. */
    public boolean enabled;
    private final Map<Integer, Integer> ports = new HashMap<>();

    public static ClientPortManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setClientPort(int userId, int port) {
        // A second port for the same user replaces the first.
        ports.put(userId, port);
        // enabled stays true from the first port until reset, even when later lookups are for
        // unknown users.
        enabled = true;
    }

    /** The port for the user, 0 when none is known. */
    public synchronized int getClientPort(int userId) {
        Integer port = ports.get(userId);
        // A user whose stored port is 0 looks the same as an unknown one.
        return port != null ? port : 0;
    }

    public synchronized void reset() {
        ports.clear();
        enabled = false;
    }
}
