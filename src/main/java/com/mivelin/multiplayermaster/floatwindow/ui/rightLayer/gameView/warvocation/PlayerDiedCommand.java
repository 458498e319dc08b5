/*
 * Command that, when executed, marks the given WarVGameInfoLayer as killed and then asks it,
 * through SubscriptionUtils.runAsync, to show its revive dialog; setRoleInfo later reads and
 * clears that flag.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class PlayerDiedCommand extends Command {
    final WarVGameInfoLayer layer;

    PlayerDiedCommand(WarVGameInfoLayer layer, String name) {
        super(name);
        this.layer = layer;
    }

    @Override
    public void onExecute(String... args) {
        this.layer.beenKilled = true;
        com.orhanobut.logger.Logger.d("====> [WarOfVocation] someone killed me");
        Runnable r = () -> layer.showConfirmDialog();
        SubscriptionUtils.runAsync(r);
    }
}
