/*
 * Process-wide session flags shared by host and player code: hosting, joined, transitioning, start
 * time and player count. Setters store values as given, and the flags are read and written from
 * event handlers and rx callbacks.
 */
package com.mivelin.multiplayermaster.core;

public class GameState {
    private static GameState INSTANCE = new GameState();
    private int playerCount;
    private boolean isHosting;
    private boolean isJoined;
    /**
     * GameHost.start sets it to true and GamePlayer.start sets it to false.
     */
    private boolean isTransitioning = false;
    /**
     * 0 until set; GameHost and GamePlayer subtract it from the current time for elapsed-time
     * reports.
     */
    private long startTime = 0;

    private GameState() {
    }

    public static GameState getInstance() {
        return INSTANCE;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setPlayerCount(int count) {
        playerCount = count;
    }

    public void setStartTime(long ts) {
        startTime = ts;
    }

    public void setHosting(final boolean b) {
        this.isHosting = b;
    }

    public void setJoined(final boolean b) {
        this.isJoined = b;
    }

    public boolean isHosting() {
        return this.isHosting;
    }

    public boolean isJoined() {
        return this.isJoined;
    }

    public void setTransitioning(boolean b) {
        isTransitioning = b;
    }

    public boolean isTransitioning() {
        return isTransitioning;
    }

    public boolean isNotTransitioning() {
        return !isTransitioning();
    }

    public int getPlayerCount() {
        return playerCount;
    }

}
