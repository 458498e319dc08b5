/*
 * Deferred command, built by AssassinBridge.postArmorRenderer for FrameCallbackQueue, that when
 * run sends setEnableArmorRenderer with its stored boolean to the Assassin invoke target.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class ArmorRendererTask implements Runnable {

    private final boolean enabled;

    private ArmorRendererTask(boolean enabled) {
        this.enabled = enabled;
    }

    public static Runnable createTask(boolean enabled) {
        return new ArmorRendererTask(enabled);
    }


    @Override
    public void run() {
        AssassinBridge.callAssassin("setEnableArmorRenderer", Boolean.valueOf(enabled));
    }
}
