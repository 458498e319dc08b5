/*
 * Command that, on its event, queues ExitDialogRunner on SubscriptionUtils' async runner and
 * passes itself in, so the runner reaches the GameLifecycleManager through outer.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles "onLeaveGameCalled" by showing an exit confirmation.
 */
class ExitConfirmListener2 extends Command {
    final GameLifecycleManager outer;
    ExitConfirmListener2(GameLifecycleManager outer, String eventName) {
        super(eventName);
        this.outer = outer;
    }

    @Override
    public void onExecute(String[] payload) {
        // The dialog reads outer.activity, so bindActivity must already have run.
        SubscriptionUtils.runAsync(ExitDialogRunner.create(this));
    }

    /**
     * Holds nothing that needs releasing on removal.
     */
    @Override
    public void onRemoved() {
    }
}
