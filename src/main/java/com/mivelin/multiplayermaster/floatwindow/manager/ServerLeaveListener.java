/*
 * Command run when the player leaves the game server; it removes the manager's overlay windows.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ServerLeaveListener extends Command {
    final BattleGroundFloatManager manager;

    ServerLeaveListener(BattleGroundFloatManager manager, String onGameServerLeave) {
        super(onGameServerLeave);
        this.manager = manager;
    }

    @Override
    public void onExecute(String... arguments) {
        Logger.d("==================>[Server online] onGameServerLeave");
        // The arguments are ignored. Removal runs through runAsync, the same path that
        // ServerEnterListener uses to create the overlays.
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                manager.removeOverlays();
            }
        });
    }
}
