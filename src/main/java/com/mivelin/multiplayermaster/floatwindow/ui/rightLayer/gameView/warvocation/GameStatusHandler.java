/*
 * Routes game states from the info layer to the float window: state 3 starts an idle countdown
 * thread toward docking, 4 or 0 expands the window, and any other state is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class GameStatusHandler implements WarVGameInfoLayer.GameStatusListener {

    private final GameInfoFloatWindow owner;

    private GameStatusHandler(GameInfoFloatWindow owner) {
        this.owner = owner;
    }

    public static WarVGameInfoLayer.GameStatusListener create(GameInfoFloatWindow owner) {
        return new GameStatusHandler(owner);
    }

    @Override
    public void onGameStateChanged(int state) {
        if (state == 3) {
            new Thread(owner.new CountdownRunnable()).start();
        } else if (state == 4 || state == 0) {
            owner.expandWindow();
        }
    }
}
