/*
 * The session id passed to init is stored statically and reused by the handshake and stop
 * commands, so init must run first; before it, they send 0.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * The session link between the app and the game core: started with the session id, kept alive
 * with handshakes, and stopped when the game ends.
 */
public class JniBridge {
    private static int sessionId;

    public static void init(int id) {
        // A later init replaces the stored id, so later handshakes and stop then name the new
        // session.
        sessionId = id;
        JniCall.call("initSession", id);
    }

    public static void sendHandShake() {
        JniCall.call("handShake", sessionId);
    }

    public static void stop() {
        JniCall.call("stopSession", sessionId);
    }
}
