package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

interface GetPackageItemListCallBack {
    void onComplete();
    void onResult(in BattleGamePackageRsp rsp);
}
