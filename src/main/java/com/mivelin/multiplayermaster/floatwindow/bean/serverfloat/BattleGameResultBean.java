/*
 * Holds one player's end-of-match result: killer name, rank text, a win flag and kill count, all
 * given to the constructor and changeable later through plain setters with no checks.
 */
package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

public class BattleGameResultBean {
    private String killerName;
    private String rank;
    /**
     * Win flag stored as an int, like the int isWin in ServerMsgPlayerResult's payload; no value
     * range is enforced.
     */
    private int    isWin;
    private int    kills;//击杀数
    public BattleGameResultBean(String killerName,String rank,int isWin,int kills){
        this.killerName=killerName;
        this.rank=rank;
        this.isWin=isWin;
        this.kills=kills;
    }

    public int getIsWin() {
        return isWin;
    }

    public String getKillerName() {
        return killerName;
    }

    public int getKills() {
        return kills;
    }

    public String getRank() {
        return rank;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public void setKillerName(String killerName) {
        this.killerName = killerName;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
