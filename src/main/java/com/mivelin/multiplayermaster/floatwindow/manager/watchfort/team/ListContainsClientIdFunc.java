/*
 * Rx predicate bound to a list; for each SelectTeamPlayer it returns whatever
 * TeamSelectPresenter.access$4400 yields for that list and player.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

final class ListContainsClientIdFunc implements rx.functions.Func1 {
    private final List list;

    private ListContainsClientIdFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new ListContainsClientIdFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return TeamSelectPresenter.access$4400(list, (SelectTeamPlayer) obj);
    }
}
