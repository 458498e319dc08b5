/*
 * Rx callback that ignores its emitted value and passes the captured clientId and online flag to
 * AimJni.setPlayerOnline; updateServerState fires it after a one-second timer.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class SetPlayerOnlineAction implements rx.functions.Action1 {



    private final String clientId;
    private final boolean online;

    private SetPlayerOnlineAction(String clientId, boolean online) {
        this.clientId = clientId;
        this.online = online;
    }

    public static rx.functions.Action1 of(String clientId, boolean online) {
        return new SetPlayerOnlineAction(clientId, online);
    }

    @Override
    public void call(Object obj) {
        AimJni.setPlayerOnline(clientId, online);
    }
}
