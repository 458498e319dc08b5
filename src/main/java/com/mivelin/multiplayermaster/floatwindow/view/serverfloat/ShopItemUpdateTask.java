/*
 * Task queued by ShopItemRspCallback.onResult after it has rebuilt the layout's shopItems list;
 * running it passes that list to the grid's adapter.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

final class ShopItemUpdateTask implements Runnable {
    private final ShopItemRspCallback callback;

    private ShopItemUpdateTask(final ShopItemRspCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final ShopItemRspCallback callback) {
        return new ShopItemUpdateTask(callback);
    }

    @Override
    public void run() {
        callback.serverShopLayout.shopAdapter.setItems(callback.serverShopLayout.shopItems);
    }
}
