/*
 * Holds a single shared RxJava predicate that keeps only PlayerInfoWrapper items whose slot is 2;
 * PvpResultDialog uses it to build the blue-team list.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class BlueTeamFilter implements rx.functions.Func1 {
    private static final BlueTeamFilter instance = new BlueTeamFilter();

    private BlueTeamFilter() {
    }

    public static rx.functions.Func1 instance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // Any element that is not a PlayerInfoWrapper throws ClassCastException.
        return ((PlayerInfoWrapper) o).slot == 2;
    }
}
