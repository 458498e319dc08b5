/*
 * Rx predicate that is true when a SelectTeamPlayer's clientId equals the captured id;
 * StringUtils.equals counts two nulls as equal and null against text as unequal.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import org.apache.commons.lang3.StringUtils;

final class ClientIdEqualsFunc implements rx.functions.Func1 {

    private final String clientId;

    private ClientIdEqualsFunc(String clientId) {
        this.clientId = clientId;
    }

    public static rx.functions.Func1 of(String clientId) {
        return new ClientIdEqualsFunc(clientId);
    }

    @Override
    public Object call(Object obj) {
        return StringUtils.equals(clientId, ((SelectTeamPlayer) obj).clientId);
    }
}
