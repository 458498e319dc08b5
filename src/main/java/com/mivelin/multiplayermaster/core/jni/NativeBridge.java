/*
 * Every method forwards to JniCall. The methods that return pass the answer through answer, so
 * callers can always read element 0, while clear and sendRaw ignore the game's reply.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Game commands of the mob modes (endless, tameable animals): spawning and clearing mobs, equipping
 * them, and the game's strings. Each call goes to the game core through McGameAgent and returns
 * the game's answer, never an empty array.
 */
public class NativeBridge {
    /** Called when the game is ready for the next step. */
    public interface Callback {
        void onReady();
    }

    private static String[] answer(String[] result) {
        // An empty answer becomes {""}, so reading result[0] cannot go out of bounds, and an empty
        // string means the game said nothing.
        return result.length > 0 ? result : new String[]{""};
    }

    /** Spawns a mob of the type for the client; answers with the new mob's id. */
    public static String[] spawn(int type, String clientId) {
        // The new mob's id is element 0 of the answer, or the empty string when the game answered
        // nothing.
        return answer(JniCall.call("spawn", type, clientId));
    }

    /** Spawns count mobs (of the given types, or the mode's own when null) at the position. */
    public static String[] spawnMobs(int count, String[] types, float x, float y, float z) {
        // The types travel as one comma-joined string, so {"A", "B"} becomes "A,B"; a null array
        // sends an empty string instead.
        Object[] args = new Object[]{count, types != null ? String.join(",", types) : "", x, y, z};
        return answer(JniCall.call("spawnMobs", args));
    }

    /** Removes the mobs with the given ids. */
    public static void clear(String[] mobIds) {
        // The cast makes each id its own argument after the command name, so {"7", "9"} sends
        // clearMobs, "7", "9".
        JniCall.call("clearMobs", (Object[]) mobIds);
    }

    public static void sendRaw(String[] args) {
        // The strings are spread the same way as in clear: they follow "raw" one by one, and the
        // answer is discarded.
        JniCall.call("raw", (Object[]) args);
    }

    public static String[] getStrings(int count, String sessionId) {
        return answer(JniCall.call("getStrings", count, sessionId));
    }

    public static String[] setEquipment(String clientId, int slot, int id, int subId, String name, String fontColor) {
        return answer(JniCall.call("setEquipment", clientId, slot, id, subId, name, fontColor));
    }

    public static String[] setWeapon(String clientId, int id, int count, int subId, String name) {
        return answer(JniCall.call("setWeapon", clientId, id, count, subId, name));
    }
}
