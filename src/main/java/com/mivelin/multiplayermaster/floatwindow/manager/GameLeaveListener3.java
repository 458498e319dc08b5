/*
 * Command for a game leave that logs the event and queues removeOverlays on SubscriptionUtils'
 * runner, so the overlays are removed later and not inside onExecute.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * On leaving the game, all overlays are removed by calling removeOverlays on the async runner.
 */
class GameLeaveListener3 extends Command {
    /**
     * The manager whose overlays are removed; the command holds it for its whole lifetime.
     */
    final BattleGroundFloatManager manager;

    GameLeaveListener3(BattleGroundFloatManager manager, String onGameLeave) {
        super(onGameLeave);
        this.manager = manager;
    }

    @Override
    public void onExecute(String... arguments) {
        Logger.d("==================>huehn [Server online] onGameLeave");
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                manager.removeOverlays();
            }
        });
    }
}
