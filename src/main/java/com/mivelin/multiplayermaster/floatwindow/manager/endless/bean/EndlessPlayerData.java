/*
 * Per-player endless-mode record: identity fields plus a running level, score, kill and death
 * counters, and a live flag.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class EndlessPlayerData {
    public String clientId;

    public String nickname;

    public String heroName;

    public String headImg;

    // 当前等级
    public int currentLevel = 1;

    // 当前积分
    public int currentScore = 0;

    // 总关卡积分
    public int totalScore = 0;

    // 怪杀死怪物总数
    public int killMonsterNum = 0;

    // 死亡次数
    public int deathNum = 0;

    // 是否存活
    public boolean isLive = true;

    /**
     * Leaves nickname, heroName and headImg null; counters keep their defaults, so a new player
     * starts at level 1 with zero score, kills and deaths.
     */
    public EndlessPlayerData(String clientId){
        this.clientId = clientId;
    }

    /**
     * headImg is set by neither constructor and stays null until assigned directly.
     */
    public EndlessPlayerData(String clientId, String nickname, String heroName){
        this.clientId = clientId;
        this.nickname = nickname;
        this.heroName = heroName;
    }
}
