/*
 * Command that OnlineFloatWindow registers as onLeaveGameCalled. Executing it ignores its
 * arguments and schedules ExitConfirmRunner, which asks the user to confirm leaving.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ExitConfirmListener extends Command {

    final OnlineFloatWindow window;

    ExitConfirmListener(OnlineFloatWindow window, String str) {
        super(str);
        this.window = window;
    }

    @Override
    public void onExecute(String[] strArr) {
        SubscriptionUtils.runAsync(ExitConfirmRunner.create(this));
    }

    @Override
    public void onRemoved() {
    }
}
