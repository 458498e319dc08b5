/*
 * Each setter stores its value in a static field before sending it, so the getters return what was
 * last sent from here, not a value read back from the game. Horizontal and vertical always travel
 * together in one setAxis command.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * The movement axes of the on-screen stick and the weather levels of the world. The values are
 * kept here and handed to the game core through McGameAgent.
 */
public class NativeAxisControl {
    private static float horizontal;
    private static float vertical;
    private static float rainLevel;
    private static float lightningLevel;

    public static void setHorizontal(float value) {
        horizontal = value;
        // The other axis is resent with its last stored value, which is 0 until set, so setting
        // only the horizontal axis to 0.5 sends (0.5, 0).
        JniCall.call("setAxis", horizontal, vertical);
    }

    public static void setVertical(float value) {
        vertical = value;
        JniCall.call("setAxis", horizontal, vertical);
    }

    /**
     * The speed is sent on its own and not stored, so it has no getter.
     */
    public static void setAxisSpeed(float speed) {
        JniCall.call("setAxisSpeed", speed);
    }

    /** Rain from 0 (none) to 1 (full). */
    public static void setRainLevel(float level) {
        // The value is stored and sent as given, without clamping to the 0 to 1 range.
        rainLevel = level;
        JniCall.call("setRainLevel", level);
    }

    public static float getRainLevel() {
        return rainLevel;
    }

    /** Lightning from 0 (none) to 1 (full). */
    public static void setLightningLevel(float level) {
        lightningLevel = level;
        JniCall.call("setLightningLevel", level);
    }

    public static float getLightningLevel() {
        return lightningLevel;
    }
}
