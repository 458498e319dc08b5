/*
 * Handles a successful create-room response on the host side. It points the native bridge at the
 * returned UDP relay when one is given and records the new game id. It then restarts the
 * player-count and room-state polls for that id and marks the host as in game.
 * GameHost.refreshGameConfig hands it to ServerConnector.createRoom.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.jni.GameBridge;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;

import org.apache.commons.lang3.StringUtils;

final class CreateRoomCallback implements rx.functions.Action1 {
    private final GameHost host;

    private CreateRoomCallback(GameHost host) {
        this.host = host;
    }

    public static rx.functions.Action1 create(GameHost host) {
        return new CreateRoomCallback(host);
    }

    @Override
    public void call(Object o) {
        // The cast assumes the emitted value is a CreateRoomRsp; any other type throws
        // ClassCastException.
        CreateRoomRsp rsp = (CreateRoomRsp) o;

        // 房主断线后
        EventReporter2.onEvent("d_host_disconnect_then_comeback");

        com.orhanobut.logger.Logger.d("gameId = %d, host = %s, port = %d", rsp.gameId, rsp.udpIp, rsp.udpPort);
        // A null or empty udpIp leaves the bridge's previous UDP target as it was.
        if (!StringUtils.isEmpty(rsp.udpIp)) {
            GameBridge.setUdpHostPort(rsp.udpIp, rsp.udpPort);
        }
        GameSession.setGameIdChecked(rsp.gameId);
        host.pollPlayerList(host.playerCount);
        host.pollRoomState(true, rsp.gameId);

        host.setInGame();
    }
}
