/*
 * Joins a given server as a client singleton. joinServer writes the address as the only entry of
 * the game's external server list and launches the game for a private join. A join within a second
 * of the last accepted one is ignored, apart from super.start, which runs on every call.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.launcher.ExternalServerList;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.mainexport.command.Command;

public class GameJoiner extends GameSessionBase {
    private static GameJoiner INSTANCE = new GameJoiner();
    private long lastJoinTime = 0;

    private GameJoiner() {
        // The count is parsed and then dropped.
        handlers.register(new Command("onPlayerListChanged", 1) {
            @Override
            public void onExecute(String args[]) {
                parseInt(args[0]);
            }
        });
    }

    public static GameJoiner getInstance() {
        return INSTANCE;
    }

    public void joinServer(String ip, int port, McLauncher.LaunchCallback callback) {
        super.start();
        // lastJoinTime changes only when a join passes; for example, calls at t, t+600 and t+1200
        // ms launch at t and t+1200 but not at t+600.
        if (System.currentTimeMillis() - this.lastJoinTime > 1000) {
            UmengReporter.reportPrivateJoinGame("0_join");
            this.lastJoinTime = System.currentTimeMillis();
            FriendManager.getInstance().refreshFriends();
            // deleteFile clears the list first, so the new server is its only entry.
            new ExternalServerList("games/com.mojang/minecraftpe/.external_server.txt").deleteFile().addServerWithPort("MultiplayServer", ip, port);
            McLauncher.startPrivateGame(callback);
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void setInGame() {
        com.orhanobut.logger.Logger.i("=====>onGameEnter");
        super.setInGame();
    }

    @Override
    public void setOutGame() {
        super.setOutGame();
    }
}
