/*
 * Stateless shared filter for respawn event client ids that passes only the id equal to the local
 * GameState.sessionId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import rx.functions.Func1;

final class UserCheckFunc implements Func1 {
    private static final UserCheckFunc instance = new UserCheckFunc();
    private UserCheckFunc() {
    }
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o1) {
        // Returns a Boolean from a null-safe comparison, so a null id is compared like any other
        // value and no exception is raised.
        return StringUtils.equalsNullSafe(GameState.sessionId, (String) o1);
    }
}
