/*
 * Action1 bound to one clientId by ItemManager.addItemsToClient; each element is cast to ItemMsg
 * and added to that client, ignoring the item's own clientId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ClientItemAdder implements Action1 {
    private final String clientId;

    private ClientItemAdder(String clientId) {
        this.clientId = clientId;
    }

    public static Action1 of(String clientId) {
        return new ClientItemAdder(clientId);
    }

    @Override
    public void call(Object obj) {
        ItemManager.applyItemToClient(this.clientId, (ItemMsg) obj);
    }
}
