/*
 * Thin wrappers that send text into the game: the boolean overload goes to the chat command, the
 * int overload to the packet command.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Messages into the running game: chat lines shown to the players, and data packets on a channel
 * (channel 255 carries the float window's JSON messages to the other devices). Each call goes to
 * the game core through McGameAgent.
 */
public class ChatJni {
    /** Shows a chat line in the game; broadcast sends it to every player, not only this one. */
    public static void sendMessage(String message, boolean broadcast) {
        JniCall.call("sendChat", message, broadcast);
    }

    /** Sends a data packet on the given channel. */
    public static void sendMessage(int channel, String data) {
        JniCall.call("sendPacket", channel, data);
    }

    /** Sends the message into the game on the channel of the priority's number, which the game raises as that native event. */
    public static void log(int priority, String message) {
        // The priority is used directly as the channel number: log(3, text) sends text as a packet
        // on channel 3.
        sendMessage(priority, message);
    }
}
