/*
 * One shared, stateless Rx action that calls AssassinReadyTimer.startGaming each time it is
 * invoked.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action0;

final class ReadyTimerAction implements Action0 {
    private static final ReadyTimerAction instance = new ReadyTimerAction();

    private ReadyTimerAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        AssassinReadyTimer.startGaming();
    }
}
