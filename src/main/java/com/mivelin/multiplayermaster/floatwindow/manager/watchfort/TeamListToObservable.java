package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import java.util.List;

/**
 * Input must be a List, cast before c.c_2.a; other types throw ClassCastException.
 */
final class TeamListToObservable implements c.c.f {
    private static final TeamListToObservable instance = new TeamListToObservable();

    private TeamListToObservable() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return c.c_2.a((Iterable) (List) obj);
    }
}
