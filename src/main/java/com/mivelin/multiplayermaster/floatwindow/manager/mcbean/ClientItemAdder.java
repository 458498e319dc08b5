package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Sends every ItemMsg to the clientId captured here, overriding the item's own clientId.
 */
final class ClientItemAdder implements b_2 {
    private final String clientId;

    private ClientItemAdder(String clientId) {
        this.clientId = clientId;
    }

    public static b_2 of(String clientId) {
        return new ClientItemAdder(clientId);
    }

    @Override
    public void call(Object obj) {
        ItemManager.applyItemToClient(this.clientId, (ItemMsg) obj);
    }
}
