/*
 * Runnable that EndlessAgent.setGamingStateAsync posts to FrameCallbackQueue. When it runs, it
 * respawns and then applies the captured gaming flag through EndlessAgent.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class GamingStateTask implements Runnable {
    private final boolean gamingState;

    private GamingStateTask(boolean gamingState) {
        this.gamingState = gamingState;
    }

    public static Runnable create(boolean gaming) {
        return new GamingStateTask(gaming);
    }

    @Override
    public void run() {
        EndlessAgent.respawnAndSetGamingState(gamingState);
    }
}
