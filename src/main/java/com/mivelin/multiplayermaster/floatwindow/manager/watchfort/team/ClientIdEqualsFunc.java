package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import org.a.a.b.g;

/**
 * Matches a slot's clientId against the id captured at creation. Callers must filter out null
 * slots first.
 */
final class ClientIdEqualsFunc implements c.c.f {

    private final String clientId;

    private ClientIdEqualsFunc(String clientId) {
        this.clientId = clientId;
    }

    public static c.c.f of(String clientId) {
        return new ClientIdEqualsFunc(clientId);
    }

    @Override
    public Object call(Object obj) {
        return g.a((CharSequence) clientId, (CharSequence) ((SelectTeamPlayer) obj).clientId);
    }
}
