/*
 * Command handler for "onLeaveGameCalled". Each execution ignores its parameters and starts
 * ReportLeaveRunnable asynchronously to open the exit confirmation dialog. Removal needs no
 * cleanup.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ReportLeaveHandler extends Command {
    final MainFloatManager outer;

    ReportLeaveHandler(MainFloatManager outer, String name) {
        super(name);
        this.outer = outer;
    }

    @Override
    public void onExecute(String[] params) {
        SubscriptionUtils.runAsync(ReportLeaveRunnable.create(this));
    }

    @Override
    public void onRemoved() {

    }
}
