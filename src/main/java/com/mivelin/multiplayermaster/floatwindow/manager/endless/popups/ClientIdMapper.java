/*
 * Stateless singleton predicate for RxJava filter: it maps a client id to a Boolean telling
 * whether it equals the local GameState.sessionId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import rx.functions.Func1;

final class ClientIdMapper implements Func1 {
    private static final ClientIdMapper INSTANCE  = new ClientIdMapper();
    private ClientIdMapper(){}

    public static Func1 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // The input must be a String; any other type throws ClassCastException before the
        // comparison runs.
        String clientId =  (String) o;
        return StringUtils.equalsNullSafe(GameState.sessionId, clientId);
    }
}
