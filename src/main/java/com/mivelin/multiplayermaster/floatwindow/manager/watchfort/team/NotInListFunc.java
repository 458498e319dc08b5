/*
 * Rx predicate true when a client id is absent from the captured list; used to find reported
 * players not yet placed anywhere.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

final class NotInListFunc implements rx.functions.Func1 {

    private final List list;

    private NotInListFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new NotInListFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return !list.contains((String) obj);
    }
}
