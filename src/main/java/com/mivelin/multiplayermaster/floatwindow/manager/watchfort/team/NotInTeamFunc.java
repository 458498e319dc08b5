/*
 * Rx predicate true when a client id is absent from the captured list; WatchFortTeamSync uses it
 * to find placed players no longer reported.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

final class NotInTeamFunc implements rx.functions.Func1 {

    private final List list;

    private NotInTeamFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new NotInTeamFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return !list.contains((String) obj);
    }
}
