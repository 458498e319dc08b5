/*
 * Predicate that tests each player against one captured player with GamePlayerInfo.isEquals, so
 * the list comparison can look for a match in the other list.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class InfoEqualsFilter implements rx.functions.Func1 {
    private final GamePlayerInfo info;

    private InfoEqualsFilter(GamePlayerInfo info) {
        this.info = info;
    }

    public static rx.functions.Func1 create(GamePlayerInfo info) {
        return new InfoEqualsFilter(info);
    }

    @Override
    public Object call(Object p) {
        return ((GamePlayerInfo) p).isEquals(info);
    }
}
