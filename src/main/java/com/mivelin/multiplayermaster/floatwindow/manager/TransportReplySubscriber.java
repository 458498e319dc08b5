package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

/**
 * Acts on transport replies addressed to this session. When the reply's client id matches
 * GameState.sessionId, its x, y, z and yaw are copied into a native coordinate and passed to
 * AimJni.teleport. Other replies are ignored.
 */
final class TransportReplySubscriber implements ValueConsumer {
    private static final TransportReplySubscriber instance = new TransportReplySubscriber();

    private TransportReplySubscriber() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object object) {
        TransportReply reply = (TransportReply) object;
        if (StringUtils.equalsNullSafe(GameState.sessionId, reply.clientId)) {
            AimJni.NativeCoordinate coordinate = new AimJni.NativeCoordinate(
                    reply.coordinate.x,
                    reply.coordinate.y,
                    reply.coordinate.z,
                    reply.coordinate.yaw
            );
            AimJni.teleport(coordinate);
        }
    }
}
