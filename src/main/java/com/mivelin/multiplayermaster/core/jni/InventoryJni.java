package com.mivelin.multiplayermaster.core.jni;

/**
 * Empties a player's inventory or armor slots; hands on through McGameAgent.
 */
public class InventoryJni {
    public static void clearInventory(String clientId) {
        JniCall.call("clearInventory", clientId);
    }

    public static void clearArmor(String clientId) {
        JniCall.call("clearArmor", clientId);
    }
}
