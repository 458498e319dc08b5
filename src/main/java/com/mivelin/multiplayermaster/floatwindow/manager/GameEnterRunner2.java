package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Enter runner that calls sendPlayerInfo, which starts the cache and the state machine.
 */
final class GameEnterRunner2 implements Runnable {
    private final GameEnterListener2 target;
    private GameEnterRunner2(GameEnterListener2 rootActivity) {
        this.target = rootActivity;
    }

    public static Runnable create(GameEnterListener2 rootActivity) {
        return new GameEnterRunner2(rootActivity);
    }

    @Override
    public void run() {
        target.outer.sendPlayerInfo();
    }
}
