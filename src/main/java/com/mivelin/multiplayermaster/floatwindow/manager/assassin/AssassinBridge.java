package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;

/**
 * Static entry points that send commands to the game's "Assassin" target through McGameAgent.
 */
public class AssassinBridge {

    /**
     * Respawn player if player has died.
     */
    public static void respawnIfDied() {
        callAssassin("respawnIfDied");
    }

    /**
     * Post the game state into the rendering thread.
     *
     * @param state the gaming state to set.
     */
    public static void postGamingState(boolean state) {
        // The task is queued, so the state is not yet set when this method returns.
        FrameCallbackQueue.getInstance().post(GamingStateTask.createTask(state));
    }

    /**
     * Send command to Assassin and returns result.
     *
     * @param any command and it's arguments.
     * @return the result returned by the game.
     */
    public static String[] callAssassin(Object... any) {
        // The first argument is the command name and the rest are its arguments, e.g.
        // ("setGamingState", true).
        return McGameAgent.getInstance().invoke("Assassin", any);
    }

    /**
     * Post enabling/disabling armor renderer.
     *
     * @param enable true if enabling, or disable otherwise.
     */
    public static void postArmorRenderer(boolean enable) {
        FrameCallbackQueue.getInstance().post(ArmorRendererTask.createTask(enable));
    }
}
