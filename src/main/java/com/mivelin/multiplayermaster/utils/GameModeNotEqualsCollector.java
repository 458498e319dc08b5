/*
 * Appends each GameInfo it receives to the list given to create; partitionByGameMode subscribes it
 * second, so non-matching games land after the matching ones in the same list.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Action1;

import java.util.List;

final class GameModeNotEqualsCollector implements Action1 {
    private final List target;

    private GameModeNotEqualsCollector(List target) {
        this.target = target;
    }

    public static Action1 create(List target) {
        return new GameModeNotEqualsCollector(target);
    }

    public void call(Object input) {
        this.target.add((GameInfo) input);
    }
}
