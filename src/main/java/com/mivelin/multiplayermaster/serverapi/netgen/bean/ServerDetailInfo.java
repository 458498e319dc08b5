/*
 * Full record of a listed server: connection host and port, player counts, score, tags,
 * screenshots and online state. Fields are public and set directly. The only logic is isOnline,
 * which reduces the int online flag to a boolean.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import java.util.List;

public class ServerDetailInfo {

    public int status;
    public String gameVer;
    public String name;
    public String updateAt;
    public String host;
    public int port;
    public String qq;
    public List<String> snapshots;
    public int id;
    public int maxPlayerCnt;
    public String contract;
    public long boxId;
    public String author;
    public String description;
    public String onlineTime;
    public int showIpPort;
    public int authType;
    public int autoActive;
    public List<Integer> tagIds;
    public float score;
    public int curPlayerCnt;
    public int oneKeyJoin;
    public int online;//是否在线 1在线

    /**
     * Only the value 1 counts as online; 0, negatives and other numbers are all treated as
     * offline.
     */
    public boolean isOnline() {
        return online == 1;
    }
}
