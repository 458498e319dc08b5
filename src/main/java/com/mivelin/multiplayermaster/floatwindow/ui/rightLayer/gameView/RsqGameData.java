/*
 * Gson model of a red/blue match snapshot: player list, status, winner, team totals, winner count,
 * remaining time and a group-colour flag. The top-level fields carry @Expose for Gson setups that
 * handle only annotated fields.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RsqGameData {
    @Expose
    public List<info> players = null;

    @Expose
    public int status = -1;

    @Expose
    public int whoWin = 0;

    @Expose
    public int redTotalMark = 0;

    @Expose
    public int blueTotalMark = 0;

    @Expose
    public int pvpWinnerCnt = 0;

    @Expose
    public int time = 0;

    @Expose
    public boolean needUpdateGroupColor = false;

    /**
     * Per-player entry holding kill counts, group, mic state and status, each with a default.
     */
    public class info {
        public int beKilled = 0;
        public int group = -1;
        public int id = 0;
        public int killed = 0;
        public int manslaughter = 0;
        public int micStatus = -1;
        public int status = 1;
    }
}
