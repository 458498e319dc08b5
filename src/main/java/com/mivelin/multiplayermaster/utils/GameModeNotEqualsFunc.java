/*
 * Predicate true when a GameInfo's getGameMode differs from the mode fixed at creation; it is the
 * exact complement of GameModeEqualsFunc, so each game passes exactly one of the two.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Func1;

final class GameModeNotEqualsFunc implements Func1 {
    private final int mode;

    private GameModeNotEqualsFunc(int mode) {
        this.mode = mode;
    }

    public static Func1 create(int mode) {
        return new GameModeNotEqualsFunc(mode);
    }

    public Object call(Object input) {
        return Boolean.valueOf(((GameInfo) input).getGameMode() != this.mode);
    }
}
