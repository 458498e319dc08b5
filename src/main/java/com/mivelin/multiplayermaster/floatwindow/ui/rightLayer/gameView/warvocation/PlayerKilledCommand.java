/*
 * Two-argument command that passes a killer and a victim client id to
 * WarVGameInfoLayer.sendKillNotice, whose async callback records the kill in WarVocationManager
 * and logs the snapshot, but only while GameState.isIdle() is true and the game is not finished
 * (status 4).
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class PlayerKilledCommand extends Command {
    final WarVGameInfoLayer layer;

    PlayerKilledCommand(WarVGameInfoLayer layer, String name, int argCount) {
        super(name, argCount);
        this.layer = layer;
    }

    @Override
    public void onExecute(String... args) {
        this.layer.sendKillNotice(args[0], args[1], (killerId, deadId) -> {
            if (GameState.isIdle() && WarVocationManager.status != 4) {
                WarVocationManager.recordKill(killerId.intValue(), deadId.intValue());
                GameLog.logInfo(WarVocationManager.toJson3());
            }
        });
    }
}
