/*
 * Adapts the raw RxJava result callback of the shop skin list request into a typed call on
 * GameServerManager's static handler, carrying the callback bound at creation.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

import rx.functions.Action1;

/**
 * Holds one ShopSkinCallback and hands it, with a ShopFourDSkinListRsp, to
 * GameServerManager.onShopSkinResult.
 */
final class ShopSkinResultAction implements Action1 {
    private final GameServerManager.ShopSkinCallback owner;

    private ShopSkinResultAction(GameServerManager.ShopSkinCallback callback)
    {
        this.owner = callback;
    }

    public static Action1 create(GameServerManager.ShopSkinCallback callback)
    {
        return new ShopSkinResultAction(callback);
    }

    @Override
    public void call(Object response)
    {
        // The cast accepts only a ShopFourDSkinListRsp or null; another type throws
        // ClassCastException and the handler is never called.
        GameServerManager.onShopSkinResult(this.owner, (ShopFourDSkinListRsp)response);
    }
}
