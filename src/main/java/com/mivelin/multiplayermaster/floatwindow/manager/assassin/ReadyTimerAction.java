package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.a_2;

/**
 * Stateless singleton action whose only job is to call AssassinReadyTimer.tick.
 */
final class ReadyTimerAction implements a_2 {
    private static final ReadyTimerAction instance = new ReadyTimerAction();

    private ReadyTimerAction() {
    }

    public static a_2 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        AssassinReadyTimer.tick();
    }
}
