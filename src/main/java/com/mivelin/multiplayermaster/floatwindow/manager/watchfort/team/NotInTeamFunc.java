package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

/**
 * Keeps tracked ids that are missing from the current player list.
 */
final class NotInTeamFunc implements c.c.f {

    private final List list;

    private NotInTeamFunc(List list) {
        this.list = list;
    }

    public static c.c.f of(List list) {
        return new NotInTeamFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return !list.contains((String) obj);
    }
}
