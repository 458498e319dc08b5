/*
 * A plain holder for one chat message: sender id, target id, text and a long timestamp, with
 * getters and setters and no checks. Until set, fields keep Java defaults: 0 for the numbers and
 * null for the text.
 */
package com.mivelin.multiplayermaster.core.model;

public class ChatInGameContent {
    private int fromId;
    private int targetId;
    private String msg;
    private long msgTime;

    public int getFromId() {
        return fromId;
    }

    public String getMsg() {
        return msg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
