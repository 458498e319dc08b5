/*
 * Holds a level, score, rank, title and selected flag, starting at 0, empty or false. It also
 * serves as a map-type row for the room filter. The extra accessors alias the base fields, so each
 * pair reads and writes the same storage.
 */
package com.mivelin.multiplayermaster.bean;

public class PlayerStats {
    private int level = 0;
    private int score = 0;
    private int rank = 0;
    private String title = "";
    private boolean selected = false;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    // The members below are the ones the screens read and write. A map type of the room filter
    // keeps its name, icon and pressed icon in title, score and rank, which its row shows.
    private int mapType;

    /**
     * getName and getTitle read the same field, so after setName("x") getTitle also returns "x".
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Shares score: after setIconRes(5), getScore returns 5, and a later setScore overwrites the
     * icon.
     */
    public void setIconRes(int iconRes) {
        this.score = iconRes;
    }

    /**
     * Shares rank in the same way, so setRank and setPressedIconRes overwrite each other.
     */
    public void setPressedIconRes(int pressedIconRes) {
        this.rank = pressedIconRes;
    }
}
