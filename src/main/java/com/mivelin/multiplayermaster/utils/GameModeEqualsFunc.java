/*
 * Predicate for an RxJava filter that is true when a GameInfo's getGameMode equals the mode fixed
 * at creation; partitionByGameMode uses it to pick games to move up.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Func1;

final class GameModeEqualsFunc implements Func1 {
    private final int mode;

    private GameModeEqualsFunc(int mode) {
        this.mode = mode;
    }

    public static Func1 create(int mode) {
        return new GameModeEqualsFunc(mode);
    }

    public Object call(Object input) {
        return Boolean.valueOf(((GameInfo) input).getGameMode() == this.mode);
    }
}
