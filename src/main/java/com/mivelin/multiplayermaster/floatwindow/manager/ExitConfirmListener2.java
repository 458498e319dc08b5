package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles "onLeaveGameCalled" by showing an exit confirmation.
 */
class ExitConfirmListener2 extends Command {
    final GameLifecycleManager outer;
    ExitConfirmListener2(GameLifecycleManager param1, String eventName) {
        super(eventName);
        this.outer = param1;
    }

    @Override
    public void onExecute(String[] payload) {
        // The dialog reads outer.activity, so bindActivity must already have run.
        SubscriptionUtils.runAsync(ExitDialogRunner.create(this));
    }

    @Override
    public void onRemoved() {
    }
}
