package com.mivelin.multiplayermaster.floatwindow.players;

import java.util.ArrayList;

/**
 * Appends each string it is given to the list.
 */
final class AddToListAction implements c.c.b_2 {
    private final ArrayList list;

    private AddToListAction(ArrayList list) {
        this.list = list;
    }

    public static c.c.b_2 create(ArrayList list) {
        return new AddToListAction(list);
    }

    @Override
    public void call(Object o) {
        this.list.add((String)o);
    }
}
