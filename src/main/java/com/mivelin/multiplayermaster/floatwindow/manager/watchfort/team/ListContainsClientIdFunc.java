package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

/**
 * Predicate that passes each SelectTeamPlayer and the held list to
 * TeamSelectPresenter.access$4400.
 */
final class ListContainsClientIdFunc implements c.c.f {
    private final List list;

    private ListContainsClientIdFunc(List list) {
        this.list = list;
    }

    public static c.c.f of(List list) {
        return new ListContainsClientIdFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return TeamSelectPresenter.access$4400(list, (SelectTeamPlayer) obj);
    }
}
