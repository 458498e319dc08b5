/*
 * Describes one entry of a server list with a smaller field set than ServerDetailInfo: address,
 * player counts, version, name, rating, status and tag ids. Fields are filled and read through
 * plain setters and getters with no checks. Two accessors derive booleans from integer codes:
 * isOnline from online and isServerActive from status. Neither compares the player counts.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

import java.util.List;

public class ServerSimpleInfo {

    private int curPlayerCnt;
    private String gameVer;
    private String host;
    private int id;
    private int maxPlayerCnt;
    private String name;
    private int online;
    private int port;
    private float score;
    /**
     * A single String here, while ServerDetailInfo holds a List<String>; nothing in this class
     * splits the string into parts.
     */
    private String snapshots;
    private int status;
    /**
     * Remains null until set, so callers that iterate over it need a null check.
     */
    private List<Integer> tagIds;

    public int getCurPlayerCnt() {
        return curPlayerCnt;
    }

    public String getGameVer() {
        return gameVer;
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public int getMaxPlayerCnt() {
        return maxPlayerCnt;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public int getPort() {
        return port;
    }

    public float getScore() {
        return score;
    }

    public String getSnapshots() {
        return snapshots;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    /**
     * True only when online is exactly 1; for example, 0 and 2 both give false.
     */
    public boolean isOnline() {
        return online == 1;
    }

    /**
     * Reads status, not online, so a server can report online yet inactive. Only status == 1
     * returns true.
     */
    public boolean isServerActive(){
        return status == 1;
    }

    public void setCurPlayerCnt(int curPlayerCnt) {
        this.curPlayerCnt = curPlayerCnt;
    }

    public void setGameVer(String gameVer) {
        this.gameVer = gameVer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxPlayerCnt(int maxPlayerCnt) {
        this.maxPlayerCnt = maxPlayerCnt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSnapshots(String snapshots) {
        this.snapshots = snapshots;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }
}
