/*
 * Applies a list of buffs to one client as mob effects through InventoryBridge.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.wov.Buff;

import java.util.List;

/**
 * Gives a player the effects of a skill's buffs in the game.
 */
public class HeroBuffUtils {

    /**
     * A null list gives nothing.
     */
    public static void addBuffs(String clientId, List<Buff> buffs) {
        if (buffs == null) {
            return;
        }
        // Each buff's effect name, duration and amplifier go to addMobEffect in list order; an
        // empty list gives nothing.
        for (Buff buff : buffs) {
            InventoryBridge.addMobEffect(clientId, buff.effectName, buff.duration, buff.amplifier);
        }
    }
}
