/*
 * Ranking payload that holds one DataBean row per player.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RecklessPlayerRankInfo {
    public List<DataBean> data;

    public RecklessPlayerRankInfo(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row with a player's client id, nickname, elapsed time and avatar URL; the constructor
     * stores each argument unchanged.
     */
    @Keep
    @KeepClassMembers
    public static class DataBean {
        public String clientId;
        public String nickName;
        public long elapsedTime;
        public String avatarUrl;

        public DataBean(String clientId, String nickName, long elapsedTime, String avatarUrl) {
            this.clientId = clientId;
            this.nickName = nickName;
            this.elapsedTime = elapsedTime;
            this.avatarUrl = avatarUrl;
        }
    }
}
