/*
 * Shared Rx mapper that ignores its input and emits 2, the team number getTeam reports for a
 * player seated in wither.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class ConstantTwoFunc implements rx.functions.Func1 {

    private static final ConstantTwoFunc INSTANCE = new ConstantTwoFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private ConstantTwoFunc() {
    }

    @Override
    public Object call(Object obj) {
        return 2;
    }
}
