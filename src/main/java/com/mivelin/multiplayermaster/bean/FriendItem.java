/*
 * A data holder for one friend request in the new-friends list: the requester's id, nickname and
 * avatar URL, and whether the request was accepted.
 */
package com.mivelin.multiplayermaster.bean;

/**
 * One friend request in the new-friends list, and whether it was accepted.
 */
public class FriendItem {
    private long userId;
    private String nickName;
    private String avatarUrl;
    /**
     * False until setAccepted(true) is called.
     */
    private boolean accepted;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
