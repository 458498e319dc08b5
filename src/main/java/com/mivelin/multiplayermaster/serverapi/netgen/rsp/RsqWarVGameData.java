/*
 * Game data holder that does not extend BaseRsp: a players list of per-player info plus overall
 * status and time. Only the three outer fields carry Gson @Expose, so under a Gson built to
 * exclude unexposed fields, the nested info fields would be skipped.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RsqWarVGameData {
    @Expose
    public List<info> players = null;

    @Expose
    public int status = -1;

    @Expose
    public int time = 0;


    /**
     * Non-static inner class, so each info instance is tied to an enclosing RsqWarVGameData.
     * Initializers start group, killerId and beKillerId at -1 and status at 1.
     */
    public class info {
        public int id = 0;
        public int killed = 0;
        public int beKilled = 0;
        public int group = -1;
        public int manslaughter = 0;
        public int status = 1;
        public int maxMultiKill = 0;
        public int killedCount = 0;
        public boolean isFirstBlood = false;
        public boolean isDoubleKilled = false;
        public boolean isThreeKilled = false;
        public boolean isSuper = false;
        public boolean isEndKiller = false;
        public boolean isBigKilled = false;
        public boolean isNoCanBlock = false;
        public int killerId = -1;
        public int beKillerId = -1;
    }
}
