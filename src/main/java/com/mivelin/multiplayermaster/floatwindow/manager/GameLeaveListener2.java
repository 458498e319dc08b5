/*
 * Command for leaving a game. It tells the service and the event bus synchronously, then queues
 * GameLeaveRunner2 for the rest of the teardown.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles "onGameLeave": it reports the event, posts a Stub box and clears report times.
 */
class GameLeaveListener2 extends Command {
    final GameLifecycleManager outer;
    GameLeaveListener2(GameLifecycleManager param1, String eventName) {
        super(eventName);
        this.outer = param1;
    }

    @Override
    public void onExecute(String[] payload) {
        // The service and the Stub subscribers hear of the leave before any teardown work is
        // queued.
        ServiceHelper.sendEvent(name, payload);
        EventBusUtils.postEvent(new ValueBoxes.Stub());
        // Cleared synchronously, so the report times are gone before the async runner starts.
        PlayerListManager.getInstance().clearReportTimes();
        // Runs showKickedDialog, which resets and stops the state machine and stops the cache.
        SubscriptionUtils.runAsync(GameLeaveRunner2.create(this));
    }
}
