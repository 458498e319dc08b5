package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

interface GetParkourSkillCallback {
    void onComplete();
    void onResult(in TinyGameSkillsRsp rsp);
}
