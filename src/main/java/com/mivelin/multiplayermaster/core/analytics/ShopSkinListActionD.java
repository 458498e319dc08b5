package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

import rx.functions.Action1;

/**
 * Holds one ShopSkinCallback and hands it, with a ShopFourDSkinListRsp, to
 * GameServerManager.onShopSkinResult.
 */
final class ShopSkinListActionD implements Action1 {
    private final GameServerManager.ShopSkinCallback owner;

    private ShopSkinListActionD(GameServerManager.ShopSkinCallback callback)
    {
        this.owner = callback;
    }

    public static Action1 create(GameServerManager.ShopSkinCallback callback)
    {
        return new ShopSkinListActionD(callback);
    }

    @Override
    public void call(Object response)
    {
        GameServerManager.onShopSkinResult(this.owner, (ShopFourDSkinListRsp)response);
    }
}
