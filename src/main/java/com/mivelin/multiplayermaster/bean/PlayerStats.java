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
}
