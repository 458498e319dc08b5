package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import org.a.a.b.g;

/**
 * Compares the captured id with the slot's clientId. Null slots must be removed before this runs.
 */
final class ClientIdMatchFunc implements c.c.f {

    private final String clientId;

    private ClientIdMatchFunc(String clientId) {
        this.clientId = clientId;
    }

    public static c.c.f of(String clientId) {
        return new ClientIdMatchFunc(clientId);
    }

    @Override
    public Object call(Object obj) {
        return g.a((CharSequence) clientId, (CharSequence) ((SelectTeamPlayer) obj).clientId);
    }
}
