/*
 * Each static method passes its arguments, in the order of its parameters, after a command name to
 * JniCall; only isGameReady reads an answer, and the rest ignore theirs.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * The battle mode's items, armor and sounds as the game core registers them, and whether the game
 * is ready. Each call goes through McGameAgent.
 */
public class GameStateJni {
    /**
     * The game reads these values by position: id, texture, subId, name and maxCount follow the
     * command name in this order.
     */
    public static void registerItem(int id, String texture, int subId, String name, int maxCount) {
        JniCall.call("registerItem", id, texture, subId, name, maxCount);
    }

    public static void registerArmor(int id, String name, int subId, String displayName, String texture,
                                     int defense, int durability, int slot) {
        // The game reads these eight values by position after the command name, so reordering the
        // parameters here changes what the game reads.
        JniCall.call("registerArmor", id, name, subId, displayName, texture, defense, durability, slot);
    }

    public static void setItemFlag(int id, int flag) {
        JniCall.call("setItemFlag", id, flag);
    }

    public static void finishItemRegistration() {
        JniCall.call("finishItemRegistration");
    }

    public static void defineSound(int soundId, String path, int volume) {
        JniCall.call("defineSound", soundId, path, volume);
    }

    public static boolean isGameReady() {
        // With no answer, or a null first element, this gives false; "true" or a whole number
        // other than 0 gives true, and any other text, such as "yes", gives false.
        return JniCall.toBoolean(JniCall.call("isGameReady"), false);
    }
}
