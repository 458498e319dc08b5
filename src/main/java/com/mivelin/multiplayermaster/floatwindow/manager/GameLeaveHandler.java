/*
 * Command handler for "onGameLeave". It forwards the event through ServiceHelper, posts a Stub
 * event, clears the per-player report times, then runs GameLeaveRunnable asynchronously to hide
 * the float window. Unlike the enter handler, it checks no game state and leaves gameEntered
 * unchanged.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class GameLeaveHandler extends Command {
    final MainFloatManager outer;

    GameLeaveHandler(MainFloatManager outer, String name) {
        super(name);
        this.outer = outer;
    }

    @Override
    public void onExecute(String[] params) {
        ServiceHelper.sendEvent(this.name, params);
        EventBusUtils.postEvent(new ValueBoxes.Stub());
        PlayerListManager.getInstance().clearReportTimes();
        SubscriptionUtils.runAsync(GameLeaveRunnable.create(this));
    }
}
