/*
 * Deferred command, built by AssassinBridge.postGamingState for FrameCallbackQueue, that when run
 * sends setGamingState with its stored boolean to the Assassin invoke target.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class GamingStateTask implements Runnable {

    private final boolean enabled;

    private GamingStateTask(boolean enabled) {
        this.enabled = enabled;
    }

    public static Runnable createTask(boolean enabled) {
        return new GamingStateTask(enabled);
    }

    @Override
    public void run() {
        AssassinBridge.callAssassin("setGamingState", Boolean.valueOf(enabled));
    }
}
