/*
 * Command for entering a game. It records the session id and, when the game state allows, reports
 * the event, posts a Blank box, marks the game as started, binds the float service and queues
 * GameEnterRunner2.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles "onGameEnter"; payload[0] is the session id, so an empty payload throws.
 */
class GameEnterListener2 extends Command {
    final GameLifecycleManager outer;
    GameEnterListener2(GameLifecycleManager param1, String eventName, int param) {
        super(eventName, param);
        this.outer = param1;
    }

    @Override
    public void onExecute(String[] payload) {
        // The session id is stored even when the enter is then ignored.
        GameState.sessionId = payload[0];
        // The returned list is not used here.
        PlayerListManager.getInstance().getPlayers();
        // && binds tighter than ||: the enter is accepted if idle and not yet started, or if
        // running, however many times before.
        if (GameState.isIdle() && !outer.gameStarted || GameState.isRunning()) {
            ServiceHelper.sendEvent(name, payload);
            EventBusUtils.postEvent(new ValueBoxes.Blank());
            // Set only after the event is sent. From here on, an idle state rejects further enters
            // until something else clears the flag.
            outer.gameStarted = true;
            PlayerListManager.getInstance().markSelfReport();
            outer.bindFloatService();
            // The runner receives this command and reaches the manager through outer after the
            // service bind has been started.
            SubscriptionUtils.runAsync(GameEnterRunner2.create(this));
        }


    }
}
