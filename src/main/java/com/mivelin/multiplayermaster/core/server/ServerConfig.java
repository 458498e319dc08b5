package com.mivelin.multiplayermaster.core.server;

public class ServerConfig {
}
