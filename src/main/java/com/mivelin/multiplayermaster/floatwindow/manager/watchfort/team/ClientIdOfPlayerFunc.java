package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Extracts clientId from a SelectTeamPlayer when collecting the ids already tracked.
 */
final class ClientIdOfPlayerFunc implements c.c.f {
    private static final ClientIdOfPlayerFunc INSTANCE = new ClientIdOfPlayerFunc();

    private ClientIdOfPlayerFunc() {

    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object obj) {
        return ((SelectTeamPlayer) obj).clientId;
    }
}
