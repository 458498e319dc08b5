/*
 * Command for onGameEnter. It records the room and session id from the first argument and
 * refreshes the player list. If entry is allowed, it forwards the event to the service, posts a
 * Blank event, marks the window as entered, records a self report, prepares the game and then
 * schedules GameEnterRunner to activate the assassin session.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class GameEnterListener extends Command {

    final OnlineFloatWindow window;

    GameEnterListener(OnlineFloatWindow window, String str, int i) {
        super(str, i);
        this.window = window;
    }

    @Override
    public void onExecute(String[] strArr) {
        // strArr must hold at least one element, and both ids take the same value.
        GameState.roomId = strArr[0];
        GameState.sessionId = strArr[0];
        PlayerListManager.getInstance().getPlayers();
        // Once gameEntered has been set below, idle calls are skipped. While the game is running,
        // every call enters again.
        if ((GameState.isIdle() && !this.window.gameEntered) || GameState.isRunning()) {
            ServiceHelper.sendEvent(this.name, strArr);
            EventBusUtils.postEvent(new ValueBoxes.Blank());
            this.window.gameEntered = true;
            PlayerListManager.getInstance().markSelfReport();
            this.window.prepareGame();
            SubscriptionUtils.runAsync(GameEnterRunner.create(this));
        }
    }
}
