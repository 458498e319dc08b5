/*
 * Predicate built for one stored map entry; it tests whether another entry's key equals the stored
 * key once backslashes are removed from the stored key.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.Map;

final class SkillMatchFunc implements rx.functions.Func1 {

    private final Map.Entry entry;

    private SkillMatchFunc(Map.Entry entry) {
        this.entry = entry;
    }

    public static rx.functions.Func1 create(Map.Entry entry) {
        return new SkillMatchFunc(entry);
    }

    @Override
    public Object call(Object o) {
        Map.Entry key = (Map.Entry) o;
        String entryKey = (String) entry.getKey();
        // compare keys with backslashes stripped
        if (!org.apache.commons.lang3.StringUtils.isEmpty(entryKey)) {
            // The regex matches one literal backslash, so a stored key a\b becomes ab; only the
            // stored key is stripped, and a null or empty key is compared as it is.
            entryKey = ((String) entry.getKey()).replaceAll("\\\\", "");
        }
        return org.apache.commons.lang3.StringUtils.equals(entryKey, (CharSequence) key.getKey());
    }
}
