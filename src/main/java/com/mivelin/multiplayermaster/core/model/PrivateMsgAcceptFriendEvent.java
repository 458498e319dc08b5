package com.mivelin.multiplayermaster.core.model;

// 私信接收到加好友消息，已经接受到了
public class PrivateMsgAcceptFriendEvent {
}
