package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Response telling whether the item is liked; defaults to false when the field is absent.
 */
public class HasLikedRsp extends BaseRsp {
    public boolean liked = false;
}
