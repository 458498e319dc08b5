/*
 * For each client id given, removes that key from the TreeMap held in list, and removes the player
 * that map holds for it from the List held in nameMap.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import java.util.List;
import java.util.TreeMap;

final class RemoveMissingAction implements rx.functions.Action1 {
    private final TreeMap list;
    private final List nameMap;
    private final TreeMap map;

    private RemoveMissingAction(TreeMap list, List nameMap, TreeMap map) {
        this.list = list;
        this.nameMap = nameMap;
        this.map = map;
    }

    public static rx.functions.Action1 create(TreeMap list, List nameMap, TreeMap map) {
        return new RemoveMissingAction(list, nameMap, map);
    }

    @Override
    public void call(Object o) {
        String clientId = (String)o;
        this.list.remove(clientId);
        // Removal from the List goes by the player object's equals.
        this.nameMap.remove(this.map.get(clientId));
    }
}
