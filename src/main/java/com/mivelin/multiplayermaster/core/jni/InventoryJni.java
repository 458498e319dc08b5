package com.mivelin.multiplayermaster.core.jni;

/**
 * Empties a player's inventory or armor slots; hands on to InventoryBridge.
 */
public class InventoryJni {
    public static void clearInventory(String clientId) {
        InventoryBridge.clearInventory(clientId);
    }

    public static void clearArmor(String clientId) {
        InventoryBridge.removeAllArmors(clientId);
    }
}
