package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.Map;

/**
 * Matches a map entry whose key equals this entry's key after backslashes are removed from the
 * latter.
 */
final class SkillMatchFunc implements c.c.f {

    private final Map.Entry entry;

    private SkillMatchFunc(Map.Entry entry) {
        this.entry = entry;
    }

    public static c.c.f create(Map.Entry entry) {
        return new SkillMatchFunc(entry);
    }

    @Override
    public Object call(Object o) {
        Map.Entry key = (Map.Entry) o;
        String entryKey = (String) entry.getKey();
        // compare keys with backslashes stripped
        if (!org.a.a.b.g.a(entryKey)) {
            entryKey = ((String) entry.getKey()).replaceAll("\\\\", "");
        }
        return org.a.a.b.g.a(entryKey, (CharSequence) key.getKey());
    }
}
