package com.mivelin.multiplayermaster.core.ping;

public class PingManager {
}
