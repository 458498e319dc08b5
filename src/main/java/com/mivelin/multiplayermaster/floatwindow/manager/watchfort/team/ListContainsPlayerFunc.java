package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

/**
 * Predicate that passes each SelectTeamPlayer and the held list to
 * TeamSelectPresenter.access$5400.
 */
final class ListContainsPlayerFunc implements c.c.f {

    private final List list;

    private ListContainsPlayerFunc(List list) {
        this.list = list;
    }

    public static c.c.f of(List list) {
        return new ListContainsPlayerFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return TeamSelectPresenter.access$5400(list, (SelectTeamPlayer) obj);
    }
}
