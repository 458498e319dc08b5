/*
 * Rx predicate bound to a list; for each SelectTeamPlayer it returns whatever
 * TeamSelectPresenter.access$5400 yields for that list and player.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

final class ListContainsPlayerFunc implements rx.functions.Func1 {

    private final List list;

    private ListContainsPlayerFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new ListContainsPlayerFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return TeamSelectPresenter.access$5400(list, (SelectTeamPlayer) obj);
    }
}
