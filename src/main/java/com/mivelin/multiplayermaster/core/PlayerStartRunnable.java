/*
 * Player launch step that GamePlayer.start runs through killGameAndRun: it builds the display
 * name, starts the player bridge toward the creator through hostServer, and arms the timeout when
 * a UDP address exists.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

final class PlayerStartRunnable implements Runnable {
    private final GamePlayer player;

    private PlayerStartRunnable(GamePlayer player) {
        this.player = player;
    }

    public static Runnable create(GamePlayer player) {
        return new PlayerStartRunnable(player);
    }

    @Override
    public void run() {
        // Adds "_udp" when a UDP address is set, for example "3_start_mc_udp".
        UmengReporter.reportPlayerJoinGame(String.format("3_start_mc%s", GameSession.hasUdpAddress() ? "_udp" : ""));

        int creatorId = GameSession.getGameInfo().creatorId;
        String roomName = GameSession.getGameInfo().name;
        // A null room name leaves only the header string; otherwise the name is appended to it.
        String showName = AppContext.getApplication().getString(ResourceIds.StringRes.mc_default_room_header) + (roomName == null ? "" : roomName);
        com.orhanobut.logger.Logger.d("rilo==>udpip=%s,port=%d", GameSession.getGameInfo().udpIp, GameSession.getGameInfo().udpPort);
        // The creator id is passed as hostServer's gameId argument.
        player.hostServer(showName, creatorId, GameSession.getGameInfo().udpIp, GameSession.getGameInfo().udpPort);

        if (GameSession.hasUdpAddress()) {
            player.startTimeout();
        }
    }
}
