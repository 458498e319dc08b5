/*
 * Appends each emitted string to the given list, giving a separate snapshot of keys that can be
 * walked while the source map changes.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import java.util.ArrayList;

final class AddToListAction implements rx.functions.Action1 {
    private final ArrayList list;

    private AddToListAction(ArrayList list) {
        this.list = list;
    }

    public static rx.functions.Action1 create(ArrayList list) {
        return new AddToListAction(list);
    }

    @Override
    public void call(Object o) {
        this.list.add((String)o);
    }
}
