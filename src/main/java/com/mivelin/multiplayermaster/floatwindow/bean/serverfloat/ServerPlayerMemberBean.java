package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Plain bean for one player entry in ServerMsgPlayerInfo's list: player name, numeric user ID,
 * user name and VIP level, each with a getter and setter and no validation.
 */
public class ServerPlayerMemberBean {
    private String playerName;
    /**
     * User ID is an int here, while ServerMsgUseItemSend sends userId as a String.
     */
    private int userId;
    private String userName;
    private int vipLevel;

    public String getPlayerName() {
        return playerName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
