package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import java.util.concurrent.TimeUnit;

/**
 * Turns the start of the game into the end of a minimap's 30 seconds.
 */
final class MinimapDurationFunc implements rx.functions.Func1<Object, rx.Observable<Long>> {
    private static final MinimapDurationFunc INSTANCE = new MinimapDurationFunc();

    private MinimapDurationFunc() {
    }

    public static MinimapDurationFunc getInstance() {
        return INSTANCE;
    }

    @Override
    public rx.Observable<Long> call(Object state) {
        return rx.Observable.timer(30L, TimeUnit.SECONDS);
    }
}
