/*
 * Appends each GameInfo it is handed to the list given to create; partitionByGameMode uses it for
 * the first pass, collecting games whose mode equals the target.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Action1;

import java.util.List;

final class GameModeEqualsCollector implements Action1 {
    private final List target;

    private GameModeEqualsCollector(List target) {
        this.target = target;
    }

    public static Action1 create(List target) {
        return new GameModeEqualsCollector(target);
    }

    public void call(Object input) {
        this.target.add((GameInfo) input);
    }
}
