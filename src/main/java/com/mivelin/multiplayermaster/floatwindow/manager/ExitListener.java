/*
 * Command that, when executed under the name given to its constructor, shows a confirm-exit dialog
 * on the manager's activity. Confirming leaves the game through GameExitCallback.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ExitListener extends Command {
    final BattleGroundFloatManager manager;

    ExitListener(BattleGroundFloatManager manager, String onLeaveGameCalled) {
        super(onLeaveGameCalled);
        this.manager = manager;
    }

    @Override
    public void onRemoved() {

    }

    /**
     * The arguments are ignored. The dialog is built inside SubscriptionUtils.runAsync and reads
     * the activity from the manager at run time.
     */
    @Override
    public void onExecute(String... arguments) {
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(manager.activity).setMode(0)
                        .setMessage(manager.activity.getString(R.string.confirm_exit_text))
                        .setConfirmListener(GameExitCallback.getInstance())
                        .show();
            }
        });

    }
}
