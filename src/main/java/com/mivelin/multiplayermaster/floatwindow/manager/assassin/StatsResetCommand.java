/*
 * A named Command whose onExecute hands StatsResetRunnable.get() to SubscriptionUtils.runAsync and
 * returns without waiting for it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * The command runs StatsResetRunnable asynchronously and ignores its parameters.
 */
class StatsResetCommand extends Command {
    final PlayerStatusMgr outer;

    StatsResetCommand(final PlayerStatusMgr manager, String name) {
        super(name);
        this.outer = manager;
    }

    @Override
    public void onExecute(String... parameters) {
        // Each execution starts a new run, and this method does not prevent runs from overlapping.
        SubscriptionUtils.runAsync(StatsResetRunnable.get());
    }
}
