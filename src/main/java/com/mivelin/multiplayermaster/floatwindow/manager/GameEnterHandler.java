/*
 * Command handler for "onGameEnter", which MainFloatManager registers on PlayerListWatcher. It
 * records the session id and asks the player list for its players. When the game state allows, it
 * also forwards the event, posts a Blank event, marks the manager as entered and starts an async
 * task that shows the float window.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class GameEnterHandler extends Command {
    final MainFloatManager outer;

    GameEnterHandler(MainFloatManager outer, String name, int priority) {
        super(name, priority);
        this.outer = outer;
    }

    @Override
    public void onExecute(String[] params) {
        // params must hold at least one element, or this throws ArrayIndexOutOfBoundsException.
        GameState.sessionId = params[0];
        PlayerListManager.getInstance().getPlayers();

        // Passes when the state is idle and no enter has been accepted yet, or whenever the state
        // is running. For example, idle with gameEntered already true skips the whole block.
        if ((GameState.isIdle() && !outer.gameEntered) || GameState.isRunning()) {
            ServiceHelper.sendEvent(this.name, params);
            EventBusUtils.postEvent(new ValueBoxes.Blank());
            outer.gameEntered = true;
            PlayerListManager.getInstance().markSelfReport();
            SubscriptionUtils.runAsync(GameEnterRunnable.create(this));
            outer.floatWindow.onCreated();
        }
    }
}
