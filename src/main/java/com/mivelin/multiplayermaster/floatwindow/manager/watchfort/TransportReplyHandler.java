/*
 * Handles TransportReply messages by teleporting the local player to the coordinate carried in the
 * reply.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class TransportReplyHandler implements ValueConsumer {
    private static final TransportReplyHandler instance = new TransportReplyHandler();

    private TransportReplyHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        TransportReply reply = (TransportReply) obj;
        // Only a reply addressed to this session's id triggers the teleport, and other replies are
        // ignored. The fourth coordinate argument is passed as 0.
        if (org.apache.commons.lang3.StringUtils.equals(GameState.sessionId, reply.clientId)) {
            AimJni.teleport(new AimJni.NativeCoordinate(reply.coordinate.x, reply.coordinate.y, reply.coordinate.z, 0));
        }
    }
}
