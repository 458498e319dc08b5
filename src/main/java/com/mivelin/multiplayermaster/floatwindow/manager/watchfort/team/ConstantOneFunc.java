/*
 * Shared Rx mapper that ignores its input and emits 1, the team number getTeam reports for a
 * player seated in stone.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class ConstantOneFunc implements rx.functions.Func1 {

    private static final ConstantOneFunc INSTANCE = new ConstantOneFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private ConstantOneFunc() {
    }

    @Override
    public Object call(Object obj) {
        return 1;
    }
}
