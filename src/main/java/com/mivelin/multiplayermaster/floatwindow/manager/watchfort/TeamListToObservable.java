package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import java.util.List;

/**
 * Input must be a List, cast before rx.Observable.a; other types throw ClassCastException.
 */
final class TeamListToObservable implements rx.functions.Func1 {
    private static final TeamListToObservable instance = new TeamListToObservable();

    private TeamListToObservable() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return rx.Observable.from((Iterable) (List) obj);
    }
}
