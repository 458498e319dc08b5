/*
 * Action that, whatever item it receives, runs SkillValueAction over each skill in its entry's
 * value list with the same progress map.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.support.v4.util.ArrayMap;

import java.util.Map;

final class SkillProgressAction implements rx.functions.Action1 {

    private final Map.Entry entry;
    private final ArrayMap map;

    private SkillProgressAction(Map.Entry entry, ArrayMap map) {
        this.entry = entry;
        this.map = map;
    }

    public static rx.functions.Action1 create(Map.Entry entry, ArrayMap map) {
        return new SkillProgressAction(entry, map);
    }

    @Override
    public void call(Object o) {
        // The received item is ignored; only the entry and the map given at creation are used.
        rx.Observable.from((Iterable) entry.getValue()).subscribe(SkillValueAction.create(entry, map));
    }
}
