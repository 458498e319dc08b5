/*
 * Command for onGameLeave. It forwards the event to the service, posts a Stub event, clears the
 * player report times and schedules GameLeaveRunner, which deactivates the window's assassin
 * session.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class GameLeaveListener extends Command {

    final OnlineFloatWindow window;

    GameLeaveListener(OnlineFloatWindow window, String str) {
        super(str);
        this.window = window;
    }

    @Override
    public void onExecute(String[] strArr) {
        // Unlike entry, leaving is not gated on GameState or gameEntered, and gameEntered is left
        // as it is.
        ServiceHelper.sendEvent(this.name, strArr);
        EventBusUtils.postEvent(new ValueBoxes.Stub());
        PlayerListManager.getInstance().clearReportTimes();
        SubscriptionUtils.runAsync(GameLeaveRunner.create(this));
    }
}
