/*
 * Holds a single shared RxJava predicate that keeps only PlayerInfoWrapper items whose slot is 1;
 * PvpResultDialog uses it to build the red-team list.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class RedTeamFilter implements rx.functions.Func1 {
    private static final RedTeamFilter instance = new RedTeamFilter();

    private RedTeamFilter() {
    }

    public static rx.functions.Func1 instance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // Any element that is not a PlayerInfoWrapper throws ClassCastException.
        return ((PlayerInfoWrapper) o).slot == 1;
    }
}
