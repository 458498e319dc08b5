/*
 * Response carrying an int score and a played flag, on top of whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class GetServerMarkRsp extends BaseRsp {
        public int     score;
        public boolean played;
}
