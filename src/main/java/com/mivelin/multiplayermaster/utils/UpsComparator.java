/*
 * Shared stateless comparator ordering GameInfo by descending ups, used by sortByUps; equal ups
 * give 0, and branching instead of subtracting avoids int overflow on extreme values.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.Comparator;

final class UpsComparator implements Comparator {
    private static final UpsComparator INSTANCE = new UpsComparator();

    private UpsComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    // Higher ups first
    public int compare(Object lhs, Object rhs) {
        int lu = ((GameInfo) lhs).ups;
        int ru = ((GameInfo) rhs).ups;
        if (lu == ru) {
            return 0;
        }
        return lu < ru ? 1 : -1;
    }
}
