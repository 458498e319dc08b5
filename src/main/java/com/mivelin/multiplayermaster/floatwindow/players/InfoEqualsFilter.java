package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * Predicate: true when the tested player isEquals the captured one.
 */
final class InfoEqualsFilter implements c.c.f {
    private final GamePlayerInfo info;

    private InfoEqualsFilter(GamePlayerInfo info) {
        this.info = info;
    }

    public static c.c.f create(GamePlayerInfo info) {
        return new InfoEqualsFilter(info);
    }

    @Override
    public Object call(Object p) {
        return ((GamePlayerInfo) p).isEquals(info);
    }
}
