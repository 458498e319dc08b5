package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Match result message with a token and an eagerly created payload holding the same four values as
 * BattleGameResultBean.
 */
public class ServerMsgPlayerResult extends ServerMsgPackageBase {
    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public int isWin;//是否胜利
        public String killerName;//击杀对象
        public String rank;//排名
        public int kills;
    }
}
