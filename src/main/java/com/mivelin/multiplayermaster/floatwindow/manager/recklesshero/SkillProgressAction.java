package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.support.v4.f.a_2;

import java.util.Map;

/**
 * Applies progress values to every skill in the entry's list.
 */
final class SkillProgressAction implements c.c.b_2 {

    private final Map.Entry entry;
    private final a_2 map;

    private SkillProgressAction(Map.Entry entry, a_2 map) {
        this.entry = entry;
        this.map = map;
    }

    public static c.c.b_2 create(Map.Entry entry, a_2 map) {
        return new SkillProgressAction(entry, map);
    }

    @Override
    public void call(Object o) {
        c.c_2.a((Iterable) entry.getValue()).b(SkillValueAction.create(entry, map));
    }
}
