/*
 * Clears inventory state. postReset works only while GameState is idle and sends a
 * ResetInventoryMsg through FloatWatchManager. Instances that called register handle that type
 * with AssassinInventoryResetHandler. resetInventory empties both InventoryHolder and ItemSlots
 * and never reads its message argument.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.InventoryHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemSlots;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class AssassinInventoryReset {

    public static AssassinInventoryReset instance = new AssassinInventoryReset();

    public static AssassinInventoryReset getInstance() {
        return instance;
    }

    static void resetInventory(ResetInventoryMsg msg) {
        InventoryHolder.clear();
        ItemSlots.clear();
    }

    public void register() {
        FloatWatchManager.getInstance().registerHandler(ResetInventoryMsg.class, AssassinInventoryResetHandler.getInstance());
    }

    /**
     * removeHandler is given only the message class, not the handler instance registered for it.
     */
    public void unregister() {
        FloatWatchManager.getInstance().removeHandler(ResetInventoryMsg.class);
    }

    public void postReset() {
        if (!GameState.isIdle()) {
            return;
        }

        FloatWatchManager.getInstance().send(new ResetInventoryMsg());
    }

    @Keep
    @KeepClassMembers
    static class ResetInventoryMsg {
    }

}
