/*
 * Three one-line commands go through JniCall, each naming the peer by user id and discarding the
 * game's answer.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * The game core's peer-to-peer link to another user: disconnect, cancel a pending connect
 * and ping. Each call goes through McGameAgent.
 */
public class P2pNative {
    public static void disconnect(Integer userId) {
        // The id is boxed, so a null goes into the argument array as null instead of failing here.
        JniCall.call("p2pDisconnect", userId);
    }

    public static void cancel(Integer userId) {
        JniCall.call("p2pCancel", userId);
    }

    public static void ping(int userId) {
        JniCall.call("p2pPing", userId);
    }
}
