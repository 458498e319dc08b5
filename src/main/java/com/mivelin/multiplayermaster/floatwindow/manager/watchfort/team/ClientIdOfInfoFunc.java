/*
 * Stateless shared Rx mapper that turns a GamePlayerInfo into its clientId; WatchFortTeamSync uses
 * it to build the list of reported player ids.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class ClientIdOfInfoFunc implements rx.functions.Func1 {

    private static final ClientIdOfInfoFunc INSTANCE = new ClientIdOfInfoFunc();

    private ClientIdOfInfoFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((GamePlayerInfo) obj).clientId;
    }
}
