package com.mivelin.multiplayermaster.serverapi.netgen.params;
parcelable GameConfigParams;
