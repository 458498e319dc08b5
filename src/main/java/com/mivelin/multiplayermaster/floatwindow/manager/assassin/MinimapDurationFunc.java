/*
 * Stateless singleton mapper using the raw Func1 type that casts each value to String and returns
 * whatever AssassinMinimapMgr.minimapDuration gives for it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Turns the start of the game into the end of a minimap's time.
 */
final class MinimapDurationFunc implements rx.functions.Func1 {
    private static final MinimapDurationFunc INSTANCE = new MinimapDurationFunc();

    private MinimapDurationFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object state) {
        return AssassinMinimapMgr.minimapDuration((String) state);
    }
}
