package com.mivelin.multiplayermaster.core;

/**
 * The router that the game's callbacks reach; GameBridge.
 */
public class CommandHub {
    public static GameBridge getInstance() {
        return GameBridge.getInstance();
    }
}
