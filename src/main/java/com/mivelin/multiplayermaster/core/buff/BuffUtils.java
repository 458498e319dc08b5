/*
 * Maps a Buff's effect name, duration and amplifier straight onto one InventoryBridge call for the
 * given client id; a null buff throws NullPointerException.
 */
package com.mivelin.multiplayermaster.core.buff;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.wov.Buff;

/**
 * Gives a player a buff: its mob effect for its duration and level.
 */
public class BuffUtils {
    public static void addBuff(String clientId, Buff buff) {
        InventoryBridge.addMobEffect(clientId, buff.effectName, buff.duration, buff.amplifier);
    }
}
