package com.mivelin.multiplayermaster.core.port;

public class ClientPortManager {
}
