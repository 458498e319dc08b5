package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

/**
 * Tick callback bound to one index, so each subscription reports which timer slot fired.
 */
final class ReadyTimerTickAction implements b_2 {
    private final int index;

    private ReadyTimerTickAction(int index) {
        this.index = index;
    }

    public static b_2 create(int index) {
        return new ReadyTimerTickAction(index);
    }

    @Override
    public void call(Object object) {
        // The emitted value must be a Long, or this cast throws ClassCastException.
        AssassinReadyTimer.onTick(index, (Long) object);
    }
}
