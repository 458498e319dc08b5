/*
 * Carries the full description of one server inside a detail reply: address as host and port,
 * player counts, version, text fields, a rating, snapshots, tag ids and several integer flags.
 * Every field has a plain getter and setter with no validation. The only derived accessor,
 * isOnline, turns the integer online flag into a boolean. Compared with ServerSimpleInfo it adds
 * author, contact and timing fields, keeps boxId as a long, and stores snapshots as a list instead
 * of one string.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

import java.util.List;

public class ServerDetailInfo {

    /**
     * Integer codes such as authType, autoActive, oneKeyJoin and showIpPort are stored raw;
     * nothing in this class maps them to meanings.
     */
    private int authType;
    private String author;
    private int autoActive;
    /**
     * A long, unlike the int id, so a value above 2147483647 still fits; AppliedListInfo.Datum
     * holds its boxId as an int.
     */
    private long boxId;
    private String contract;
    /**
     * The current and maximum player counts are stored independently and never compared, so the
     * current count may exceed the maximum.
     */
    private int curPlayerCnt;
    private String description;
    private String gameVer;
    /**
     * Host and port are kept apart; nothing here joins them into an address.
     */
    private String host;
    private int id;
    private int maxPlayerCnt;
    private String name;
    private int oneKeyJoin;
    private int online;
    /**
     * Kept as a raw string; no date parsing happens here, and the same holds for updateAt.
     */
    private String onlineTime;
    private int port;
    private String qq;
    private float score;
    private int showIpPort;
    /**
     * A list here, whereas ServerSimpleInfo stores snapshots as one String, so moving data between
     * the two needs a conversion.
     */
    private List<String> snapshots;
    private int status;
    /**
     * Boxed Integer values, and the list stays null until it is set.
     */
    private List<Integer> tagIds;
    private String updateAt;

    public int getAuthType() {
        return authType;
    }

    public String getAuthor() {
        return author;
    }

    public int getAutoActive() {
        return autoActive;
    }

    public long getBoxId() {
        return boxId;
    }

    public String getContract() {
        return contract;
    }

    public int getCurPlayerCnt() {
        return curPlayerCnt;
    }

    public String getDescription() {
        return description;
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

    public int getOneKeyJoin() {
        return oneKeyJoin;
    }

    public int getOnline() {
        return online;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public int getPort() {
        return port;
    }

    public String getQq() {
        return qq;
    }

    public float getScore() {
        return score;
    }

    public int getShowIpPort() {
        return showIpPort;
    }

    public List<String> getSnapshots() {
        return snapshots;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    /**
     * Only the exact value 1 counts as online. For example, online = 0 or online = 2 both give
     * false.
     */
    public boolean isOnline() {
        return online == 1;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAutoActive(int autoActive) {
        this.autoActive = autoActive;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setCurPlayerCnt(int curPlayerCnt) {
        this.curPlayerCnt = curPlayerCnt;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setOneKeyJoin(int oneKeyJoin) {
        this.oneKeyJoin = oneKeyJoin;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShowIpPort(int showIpPort) {
        this.showIpPort = showIpPort;
    }

    public void setSnapshots(List<String> snapshots) {
        this.snapshots = snapshots;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
