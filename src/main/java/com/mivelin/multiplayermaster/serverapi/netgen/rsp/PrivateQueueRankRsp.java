/*
 * Carries the caller's rank in the private-game queue beside the base code.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * The place in the private-game queue: code 200 on success, rank the place.
 */
public class PrivateQueueRankRsp extends BaseRsp {
    private int rank;

    public int getRank() {
        return rank;
    }
}
