/*
 * Runnable that captures a PlayersCallback and a GamePlayersInfoRsp when created and does nothing
 * until run, when it hands both to a static helper on PlayerListManager$1.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;

final class RspUpdateTask implements Runnable {
    private final PlayerListManager.PlayersCallback target;
    private final GamePlayersInfoRsp rsp;

    private RspUpdateTask(PlayerListManager.PlayersCallback playersCallback, GamePlayersInfoRsp gamePlayersInfoRsp) {
        this.target = playersCallback;
        this.rsp = gamePlayersInfoRsp;
    }

    public static Runnable create(PlayerListManager.PlayersCallback playersCallback, GamePlayersInfoRsp gamePlayersInfoRsp) {
        return new RspUpdateTask(playersCallback, gamePlayersInfoRsp);
    }

    @Override
    public void run() {
        PlayerListManager$1.access$4400(this.target, this.rsp);
    }
}
