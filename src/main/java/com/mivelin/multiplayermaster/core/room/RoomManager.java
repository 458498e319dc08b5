package com.mivelin.multiplayermaster.core.room;

public class RoomManager {
}
