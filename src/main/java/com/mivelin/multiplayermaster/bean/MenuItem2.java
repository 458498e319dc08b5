package com.mivelin.multiplayermaster.bean;

/**
 * Counters start at 0 and the nickname at an empty string. rank has no setter, so getRank returns
 * 0.
 */
public class MenuItem2 {
    private int coins = 0;
    private int gems = 0;
    private String nickname = "";
    private int rank = 0;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }
}
