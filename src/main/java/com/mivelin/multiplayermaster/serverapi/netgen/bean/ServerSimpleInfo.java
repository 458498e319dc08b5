/*
 * Shortened server record for list views. Unlike the detail bean, snapshots is a single string
 * here. isOnline and isServerActive turn int flags into booleans by testing for exactly 1.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import java.util.List;

/**
 * 服务器简略信息
 */
public class ServerSimpleInfo {

    public int status;
    public String gameVer;
    public String name;
    public String host;
    public int port;
    public int id;
    public int maxPlayerCnt;
    public int curPlayerCnt;
    public float score;
    public String snapshots;
    public List<Integer> tagIds;
    public int online;

    /**
     * True only when online is exactly 1.
     */
    public boolean isOnline() {
        return online == 1;
    }


    /**
     *  1审核通过
     */
    public boolean isServerActive(){
        return status == 1;
    }
}
