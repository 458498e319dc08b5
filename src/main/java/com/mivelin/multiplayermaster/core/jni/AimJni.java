/*
 * Every command is one JniCall.call with a command name and its arguments, and it returns a
 * String[]. The readers turn that result into numbers or flags, giving a default when the game
 * returns nothing usable. Two settings, pending and the time flag, are mirrored in static fields
 * that are set before the call, so their getters answer from Java without asking the game.
 * Coordinates cross as whole numbers because NativeCoordinate stores its position as ints.
 */
package com.mivelin.multiplayermaster.core.jni;

import java.util.Map;
import java.util.TreeMap;

/**
 * The float window's commands to the running game: start it, aim and zoom, teleport, time and
 * weather of the world, kicking players, sounds, and the players' display names. Each call goes to
 * the game core through McGameAgent; the settings the float window reads back are also kept here.
 * It shares the minimap markers of MinimapMarkers.
 */
public class AimJni extends MinimapMarkers {
    /**
     * Holds only what the last setPending call set; starts false.
     */
    private static boolean pending;
    /**
     * Starts true, so isTimeRunning reports running before any setTimeRunning call.
     */
    private static boolean timeRunning = true;

    /** A position with the direction the player looks in. */
    public static class NativeCoordinate {
        public final Point position = new Point();
        public float yaw;
        public float pitch;

        public NativeCoordinate() {
        }

        public NativeCoordinate(float x, float y, float z, float yaw) {
            // The casts truncate toward zero: 12.7 becomes 12 and -3.9 becomes -3.
            position.x = (int) x;
            position.y = (int) y;
            position.z = (int) z;
            this.yaw = yaw;
        }
    }

    public static void startGame(String soPath, int state, boolean udp, int udpPort, String worldFolder, int gameType,
                                 int launchType, String lastMessage, boolean signatureValid) {
        JniCall.call("startGame", soPath, state, udp, udpPort, worldFolder, gameType, launchType, lastMessage, signatureValid);
    }

    public static void setPending(boolean value) {
        // The mirror is updated before the game call, so isPending already gives the new value
        // while the call is under way.
        pending = value;
        JniCall.call("setPending", value);
    }

    public static boolean isPending() {
        return pending;
    }

    public static void setReady(boolean ready) {
        JniCall.call("setReady", ready);
    }

    public static void setMaxPlayers(int count) {
        JniCall.call("setMaxPlayers", count);
    }

    public static void setVipPrivilege(boolean enabled) {
        JniCall.call("setVipPrivilege", enabled);
    }

    /** Whether the game runs with the pro features on. */
    public static boolean getProState() {
        // Passes false as the default for toBoolean to fall back on.
        return JniCall.toBoolean(JniCall.call("getProState"), false);
    }

    public static void setEnabled(boolean enabled) {
        JniCall.call("setEnabled", enabled);
    }

    public static void setScopeZoom(float zoom) {
        JniCall.call("setScopeZoom", zoom);
    }

    public static void setZoom(float zoom) {
        JniCall.call("setZoom", zoom);
    }

    public static void setDelay(int delay) {
        JniCall.call("setDelay", delay);
    }

    public static void setAimDelay(int delay) {
        JniCall.call("setAimDelay", delay);
    }

    public static void setAimAssist(boolean enabled) {
        JniCall.call("setAimAssist", enabled);
    }

    public static void sendCoordinate(NativeCoordinate target) {
        // Only x, y, z and yaw are sent; the pitch is not passed to the game.
        JniCall.call("sendCoordinate", target.position.x, target.position.y, target.position.z, target.yaw);
    }

    public static void teleport(NativeCoordinate target) {
        JniCall.call("teleport", target.position.x, target.position.y, target.position.z, target.yaw);
    }

    /** The local player's position; the origin when the game gives none. */
    public static NativeCoordinate getCoordinate() {
        String[] result = JniCall.call("getCoordinate");
        // Slots 0 to 3 of the reply are x, y, z and yaw, each with a default of 0. The constructor
        // then truncates x, y and z, so a reply of 10.9 gives 10.
        NativeCoordinate coordinate = new NativeCoordinate(JniCall.toFloat(result, 0, 0), JniCall.toFloat(result, 1, 0),
                JniCall.toFloat(result, 2, 0), JniCall.toFloat(result, 3, 0));
        // Pitch is read from slot 4 separately because the constructor takes no pitch.
        coordinate.pitch = JniCall.toFloat(result, 4, 0);
        return coordinate;
    }

    public static void recordSpawnPosition() {
        JniCall.call("recordSpawnPosition");
    }

    public static void applySpawnPosition() {
        JniCall.call("applySpawnPosition");
    }

    /** The world time in ticks. */
    public static int getTime() {
        // Passes 0 as the default for toInt.
        return JniCall.toInt(JniCall.call("getTime"), 0);
    }

    public static void setTime(int time) {
        JniCall.call("setTime", time);
    }

    public static boolean isTimeRunning() {
        return timeRunning;
    }

    public static void setTimeRunning(boolean running) {
        // As in setPending, the field changes first and then the game is told.
        timeRunning = running;
        JniCall.call("setTimeRunning", running);
    }

    public static boolean isPlayerRestricted() {
        return JniCall.toBoolean(JniCall.call("isPlayerRestricted"), false);
    }

    public static void kick(String clientId, boolean ban) {
        JniCall.call("kick", clientId, ban);
    }

    /** Marks a player as online or offline in the game. */
    public static void setPlayerOnline(String clientId, boolean online) {
        JniCall.call("setPlayerOnline", clientId, online);
    }

    public static void send(String clientId, String data) {
        JniCall.call("send", clientId, data);
    }

    public static void sendCommand(Object[] args) {
        JniCall.call("command", args);
    }

    public static void playSound(Object soundId) {
        JniCall.call("playSound", soundId);
    }

    public static void playItemSound(int soundId, int itemId, int volume) {
        JniCall.call("playItemSound", soundId, itemId, volume);
    }

    /** The players the game sees, the local one included: their names in the game by client id. */
    public static TreeMap<String, String> getNameMap() {
        String[] result = JniCall.call("getNameMap");
        TreeMap<String, String> names = new TreeMap<>();
        // The reply alternates client id and name. The i + 1 < length test drops an unpaired last
        // element, so a reply of five elements yields two entries; a repeated id keeps its last
        // name.
        for (int i = 0; i + 1 < result.length; i += 2) {
            names.put(result[i], result[i + 1]);
        }
        return names;
    }

    public static void setNameMap(Map<String, String> names) {
        // One native call goes out per entry, in the map's iteration order; an empty map sends
        // nothing.
        for (Map.Entry<String, String> entry : names.entrySet()) {
            JniCall.call("setName", entry.getKey(), entry.getValue());
        }
    }
}
