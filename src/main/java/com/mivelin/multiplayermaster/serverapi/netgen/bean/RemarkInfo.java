/*
 * Pairs a friend id with the remark name to show for that friend.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class RemarkInfo {
    public int friendId;
    public String remarkName;
}
