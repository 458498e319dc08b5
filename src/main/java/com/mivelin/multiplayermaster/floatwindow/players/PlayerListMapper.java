/*
 * RxJava function that captures a list when created and, on each call, passes that same list
 * reference together with the incoming GamePlayerInfo to a static PlayerListManager helper.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

final class PlayerListMapper implements rx.functions.Func1 {
    private final List players;

    private PlayerListMapper(List list) {
        this.players = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new PlayerListMapper(list);
    }

    @Override
    public Object call(Object obj) {
        return PlayerListManager.access$4400(this.players, (GamePlayerInfo) obj);
    }
}
