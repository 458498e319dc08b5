/*
 * Shared stateless comparator ordering GameInfo by ascending ping, used by sortByPing. It compares
 * with explicit branches rather than subtraction, so extreme ping values cannot overflow the
 * result.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.Comparator;

final class PingComparator implements Comparator {
    private static final PingComparator INSTANCE = new PingComparator();

    private PingComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    // Lower ping first
    public int compare(Object lhs, Object rhs) {
        int l = ((GameInfo) lhs).ping;
        int r = ((GameInfo) rhs).ping;
        if (l == r) {
            return 0;
        }
        return l < r ? -1 : 1;
    }
}
