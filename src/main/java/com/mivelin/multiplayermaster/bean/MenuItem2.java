/*
 * Holds one menu entry's display data: an icon resource id, a pressed-icon id, a title and a tip
 * count, alongside coins, gems, nickname and rank values. Getters return the stored fields
 * unchanged; nothing is derived.
 */
package com.mivelin.multiplayermaster.bean;

public class MenuItem2 {
    /**
     * Counters start at zero and the nickname at an empty string, so a fresh item reads as zero
     * values rather than null.
     */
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

    // The members below are the ones the screens read and write.
    private int iconRes;
    private int pressedIconRes;
    private String title;
    private int tipCount;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setPressedIconRes(int pressedIconRes) {
        this.pressedIconRes = pressedIconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTipCount() {
        return tipCount;
    }
}
