/*
 * Host launch step that GameHost.start runs through killGameAndRun. It reports the start, notes
 * whether the config has a password or is missing, and clears the external server list and the
 * world's legacy database. It then starts the game as host, arms the timeout when a UDP address
 * exists, subscribes the host and starts connection watching.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.GameConnectionWatcher;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.launcher.ExternalServerList;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

import org.apache.commons.lang3.StringUtils;

final class HostStartRunnable implements Runnable {
    private final GameHost host;

    private HostStartRunnable(GameHost host) {
        this.host = host;
    }

    public static Runnable create(GameHost host) {
        return new HostStartRunnable(host);
    }

    @Override
    public void run() {
        UmengReporter.reportHostCreateGame("3_start_mc");

        // A null config is only reported; the run goes on with the other GameSession values.
        if (GameSession.configParams != null && !StringUtils.isEmpty(GameSession.configParams.password)) {
            EventReporter2.onEvent("create_encrypt_game");
        } else if (GameSession.configParams == null) {
            EventReporter2.onEvent("e_game_config_null");
        }

        new ExternalServerList("games/com.mojang/minecraftpe/.external_server.txt").deleteFile();
        com.orhanobut.logger.Logger.d("dva---worldItem:" + GameSession.world);
        McLauncher.deleteLegacyDb(GameSession.world);

        // GameSession.selectedIndex is passed as startGame's errorLimit argument.
        host.startGame(GameSession.world, GameSession.getGameInfo().udpIp, GameSession.getGameInfo().udpPort, GameSession.errorCount, GameSession.selectedIndex);
        if (GameSession.hasUdpAddress()) {
            host.startTimeout();
        }
        EventBusUtils.registerSubscriber(host);
        // Watching starts after the launch and after the host is subscribed, so its state events
        // reach the host's handlers.
        GameConnectionWatcher.getInstance().startWatching();
    }
}
