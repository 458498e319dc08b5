/*
 * Passes a match JSON string unchanged to the native chat layer on one fixed channel; it keeps no
 * state and does no checks or encoding of its own.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.core.jni.ChatJni;

/**
 * Sends the red/blue match state to the other players in the world. It goes out on channel 1,
 * the channel that GameInfoLayer registers with NativeEventRegistry to read it back.
 */
public class GameDataSender {
    static final int PVP_CHANNEL = 1;

    public static void send(String matchJson) {
        ChatJni.sendMessage(PVP_CHANNEL, matchJson);
    }
}
