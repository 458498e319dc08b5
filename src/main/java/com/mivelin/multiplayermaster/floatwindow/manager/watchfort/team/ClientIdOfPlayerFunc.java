/*
 * Stateless shared Rx mapper from a SelectTeamPlayer to its clientId; WatchFortTeamSync applies it
 * after empty null slots have been filtered out.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class ClientIdOfPlayerFunc implements rx.functions.Func1 {
    private static final ClientIdOfPlayerFunc INSTANCE = new ClientIdOfPlayerFunc();

    private ClientIdOfPlayerFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object obj) {
        return ((SelectTeamPlayer) obj).clientId;
    }
}
