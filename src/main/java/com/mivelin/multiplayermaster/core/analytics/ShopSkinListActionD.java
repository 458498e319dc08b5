package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

import c.c.b_2;

/**
 * Holds one ShopSkinCallback and hands it, with a ShopFourDSkinListRsp, to
 * GameServerManager.access$5900.
 */
final class ShopSkinListActionD implements b_2 {
    private final GameServerManager.ShopSkinCallback owner;

    private ShopSkinListActionD(GameServerManager.ShopSkinCallback callback)
    {
        this.owner = callback;
    }

    public static b_2 create(GameServerManager.ShopSkinCallback callback)
    {
        return new ShopSkinListActionD(callback);
    }

    @Override
    public void call(Object response)
    {
        GameServerManager.access$5900(this.owner, (ShopFourDSkinListRsp)response);
    }
}
