/*
 * Adapts a raw RxJava two-argument callback into a typed call on GameServerManager's static
 * shop-skin error handler, for the callback bound at creation.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action2;

/**
 * Holds one ShopSkinCallback and hands it, with two String values, to
 * GameServerManager.onShopSkinError.
 */
final class ShopSkinErrorAction implements Action2 {
    private final GameServerManager.ShopSkinCallback owner;

    private ShopSkinErrorAction(GameServerManager.ShopSkinCallback callback)
    {
        this.owner = callback;
    }

    public static Action2 create(GameServerManager.ShopSkinCallback callback)
    {
        return new ShopSkinErrorAction(callback);
    }

    @Override
    public void call(Object first, Object second)
    {
        // The casts need String or null values; any other type throws ClassCastException before
        // the handler runs.
        GameServerManager.onShopSkinError(this.owner, (String)first, (String)second);
    }
}
