package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

interface GetShopFourDItemListCallBack {
    void onComplete();
    void onResult(in ShopFourDSkinListRsp rsp);
}
