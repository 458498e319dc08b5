/*
 * A single shared Runnable that sends "doRespawn" through WatchFortLauncher.dispatch when run. The
 * private constructor prevents other instances.
 */
package com.mivelin.multiplayermaster.core.launcher2;

final class WatchFortRespawnTask implements Runnable {

    private final static WatchFortRespawnTask instance = new WatchFortRespawnTask();

    private WatchFortRespawnTask() {

    }

    public static Runnable getRespawnTask() {
        return instance;
    }

    @Override
    public void run() {
        WatchFortLauncher.dispatch("doRespawn");
    }
}
