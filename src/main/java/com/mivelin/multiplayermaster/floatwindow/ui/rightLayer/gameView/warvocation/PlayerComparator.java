/*
 * Orders WarVGameState entries by ascending group through one shared stateless instance;
 * WarVocationManager.sortPlayers uses it to sort the player list.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import java.util.Comparator;

final class PlayerComparator implements Comparator {
    private static final PlayerComparator instance;

    static {
        instance = new PlayerComparator();
    }

    private PlayerComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        WarVGameState lhsState = (WarVGameState) lhs;
        WarVGameState rhsState = (WarVGameState) rhs;

        int lhsCode = lhsState.group;
        int rhsCode = rhsState.group;

        if (lhsCode == rhsCode) {
            return 0;
        }

        // Comparing instead of subtracting means extreme group values cannot overflow. Example:
        // groups -1 and 2 give -1, so a group -1 player sorts first.
        return lhsCode < rhsCode ? -1 : 1;
    }
}
