/*
 * Minimal account view holding a box id, nickname and avatar URL.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class UserAccountInfo {
    public int boxId;
    public String nickName;
    public String avatarUrl;

}
