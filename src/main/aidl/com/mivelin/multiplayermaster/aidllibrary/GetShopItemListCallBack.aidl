package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

interface GetShopItemListCallBack {
    void onComplete();
    void onResult(in ShopItemRsp rsp);
}
