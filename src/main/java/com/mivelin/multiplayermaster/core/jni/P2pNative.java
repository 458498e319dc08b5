package com.mivelin.multiplayermaster.core.jni;

/**
 * The game core's peer-to-peer link to another user: disconnect (a), cancel a pending connect (b)
 * and ping (c). Each call goes through McGameAgent.
 */
public class P2pNative {
    public static void a(Integer userId) {
        JniCall.call("p2pDisconnect", userId);
    }

    public static void b(Integer userId) {
        JniCall.call("p2pCancel", userId);
    }

    public static void c(int userId) {
        JniCall.call("p2pPing", userId);
    }
}
