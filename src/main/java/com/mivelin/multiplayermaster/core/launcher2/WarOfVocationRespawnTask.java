/*
 * A single shared Runnable that sends "doRespawn" through WarOfVocationLauncher.dispatch when run.
 * The private constructor keeps it the only instance.
 */
package com.mivelin.multiplayermaster.core.launcher2;

final class WarOfVocationRespawnTask implements Runnable {

    private final static WarOfVocationRespawnTask instance = new WarOfVocationRespawnTask();

    private WarOfVocationRespawnTask() {

    }

    public static Runnable getRespawnTask() {
        return instance;
    }

    @Override
    public void run() {
        WarOfVocationLauncher.dispatch("doRespawn");
    }
}
