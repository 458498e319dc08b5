/*
 * A Command that runs a StatsUpdateRunnable built from its first two parameters through
 * SubscriptionUtils.runAsync. applyStats forwards such a pair to the owning StatsHandler's
 * handleStats.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class StatsCommand extends Command {
    final AssassinGameStatsMgr.StatsHandler outer;

    StatsCommand(AssassinGameStatsMgr.StatsHandler outer, String str) {
        super(str);
        this.outer = outer;
    }

    static void applyStats(StatsCommand command, String first, String second) {
        command.outer.handleStats(first, second);
    }

    @Override
    public void onExecute(String... params) {
        // params must hold at least two values, or indexing throws before anything is scheduled.
        SubscriptionUtils.runAsync(StatsUpdateRunnable.create(this, params[0], params[1]));
    }
}
