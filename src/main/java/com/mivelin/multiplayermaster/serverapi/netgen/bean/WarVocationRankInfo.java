package com.mivelin.multiplayermaster.serverapi.netgen.bean;

/**
 * One row of a ranking list; rank and score come as ints from the server.
 */
public class WarVocationRankInfo {

    /**
     * avatarUrl : (avatar image url)
     * nickName : aaaaaaa
     * rank : 1
     * score : 6444
     * role : LU
     * boxId : 11131
     */

    public String avatarUrl;
    public String nickName;
    public int rank;
    public int score;
    public String role;
    public int boxId;
}
