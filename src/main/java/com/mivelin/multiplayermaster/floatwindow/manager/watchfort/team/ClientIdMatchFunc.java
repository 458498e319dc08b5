/*
 * Rx predicate that matches a SelectTeamPlayer's clientId against the captured id using
 * null-tolerant StringUtils.equals; PlayerTeamInfo.getTeam applies it to the wither team.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import org.apache.commons.lang3.StringUtils;

final class ClientIdMatchFunc implements rx.functions.Func1 {

    private final String clientId;

    private ClientIdMatchFunc(String clientId) {
        this.clientId = clientId;
    }

    public static rx.functions.Func1 of(String clientId) {
        return new ClientIdMatchFunc(clientId);
    }

    @Override
    public Object call(Object obj) {
        return StringUtils.equals(clientId, ((SelectTeamPlayer) obj).clientId);
    }
}
