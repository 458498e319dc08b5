package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;

interface OnGetPlayersInfoCallback {
    void onComplete();
    void onResult(in GamePlayersInfoRsp rsp);
}
