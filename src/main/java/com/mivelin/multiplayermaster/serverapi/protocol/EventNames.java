/*
 * Names of the push events the server sends. PushEvents uses these strings as listener keys and
 * matches them exactly against each incoming event name, so each value must equal the server's
 * name character for character.
 */
package com.mivelin.multiplayermaster.serverapi.protocol;

/**
 * Push events
 */

public class EventNames {
    public static String sysMsg = "onSysMsg";   //系统消息
    public static String gameDestroyed = "onGameDestoryed"; //游戏销毁
    public static String playerNumUpdated = "onPlayerNumUpdated"; //玩家人数更新
    public static String pingUpdated = "onPingUpdated"; //ping更新
    public static String kicked = "onKicked"; //玩家被踢
    public static String gameData = "onGameData"; //游戏内数据push
    public static String playerQueueUpdated = "onPlayerQueueUpdated"; //更新队列
    public static String micStatus = "onMicStatus"; //麦位状态
    public static String like = "onLike"; //点赞
    public static String voiceNotify = "onVoiceNotify"; //语音消息Push事件
    public static String applyFriend = "onApplyFriend"; //申请好友
    public static String deleteFriend = "onDeleteFriend"; //删除好友
    public static String friendApplyAccepted = "onFriendApplyAccepted"; //对方接受好友申请
    public static String friendOnline = "onFriendOnline"; //好友上线
    public static String friendOffline = "onFriendOffline"; //好友下线
    public static String friendInGame = "onFriendInGame"; //好友进入游戏
    public static String friendOutGame = "onFriendOutGame"; //好友从游戏中退出
    public static String inviteGame = "onInviteGame";

}
