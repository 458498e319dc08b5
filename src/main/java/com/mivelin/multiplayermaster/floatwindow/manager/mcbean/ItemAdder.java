/*
 * Shared Action1 that ItemManager.addItems subscribes; each value is cast to ItemMsg and added for
 * the client named by its own clientId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ItemAdder implements Action1 {
    private static final ItemAdder INSTANCE = new ItemAdder();

    private ItemAdder() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ItemManager.addItem((ItemMsg) obj);
    }
}
