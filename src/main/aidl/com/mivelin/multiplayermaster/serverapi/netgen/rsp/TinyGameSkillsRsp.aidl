package com.mivelin.multiplayermaster.serverapi.netgen.rsp;
parcelable TinyGameSkillsRsp;
