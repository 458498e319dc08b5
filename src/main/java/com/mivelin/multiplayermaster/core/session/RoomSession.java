package com.mivelin.multiplayermaster.core.session;

public class RoomSession {
}
