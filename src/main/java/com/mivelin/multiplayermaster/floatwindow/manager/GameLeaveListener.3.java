package com.mivelin.multiplayermaster.floatwindow.manager;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * On leaving the game, all overlays are removed by calling isBlocked on the async runner.
 */
class GameLeaveListener extends Command {
    final BattleGroundFloatManager manager;

    GameLeaveListener(BattleGroundFloatManager manager, String onGameLeave) {
        super(onGameLeave);
        this.manager = manager;
    }

    @Override
    public void onExecute(String... arguments) {
        b_2.b("==================>huehn [Server online] onGameLeave");
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                manager.isBlocked();
            }
        });
    }
}
