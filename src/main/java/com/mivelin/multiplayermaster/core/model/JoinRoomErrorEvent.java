package com.mivelin.multiplayermaster.core.model;

// 进入房间出错
public class JoinRoomErrorEvent {
}
