package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

/**
 * Keeps client ids that are not already held in any team list.
 */
final class NotInListFunc implements c.c.f {

    private final List list;

    private NotInListFunc(List list) {
        this.list = list;
    }

    public static c.c.f of(List list) {
        return new NotInListFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return !list.contains((String) obj);
    }
}
