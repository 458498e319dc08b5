package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * The command runs StatsResetRunnable asynchronously and ignores its parameters.
 */
class PlayerStatusMgr$1 extends Command {
    final PlayerStatusMgr outer;

    PlayerStatusMgr$1(final PlayerStatusMgr this$0, String name) {
        super(name);
        this.outer = this$0;
    }

    @Override
    public void onExecute(String... parameters) {
        SubscriptionUtils.runAsync(StatsResetRunnable.get());
    }
}
