/*
 * Command run when the player enters the game server. It sends a join-game analytics event, starts
 * the service if one is bound, and then has the manager create its overlay windows.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.os.RemoteException;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ServerEnterListener extends Command {
    final BattleGroundFloatManager manager;

    ServerEnterListener(BattleGroundFloatManager manager, String onGameServerEnter) {
        super(onGameServerEnter);
        this.manager = manager;
    }

    @Override
    public void onExecute(String... arguments) {
        Logger.d("==================>[Server online] onGameServerEnter");
        ServiceHelper.sendParams("a_private_join_game", "label", "3_3_enter_map");


        // A RemoteException from start is only printed, and the overlays are still created
        // afterwards.
        try {
            if (ServiceHelper.getService() != null)
                ServiceHelper.getService().start();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.d("huehn into handler");
        // Overlay creation goes through runAsync instead of running inline in the command
        // callback.
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                manager.sendPlayerInfo();
            }
        });
    }
}
