/*
 * A process-wide singleton that passes incoming voice messages on as a game event; the
 * synchronized methods serialise calls on that one instance.
 */
package com.mivelin.multiplayermaster.core.analytics;

/**
 * The voice messages that other players send: each is a file in a bucket of the voice store, handed
 * on (through the float service) to the float window, which fetches and plays it and shows who
 * speaks.
 */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void playVoice(String bucketName, String fileName, String nickName) {
        // The arguments go on in the same order: bucket, file, then the sender's nickname.
        GameServerManager.getInstance().notifyGameEvent(bucketName, fileName, nickName);
    }

    /** A kicked player's float window closes, and its player with it; nothing plays here. */
    public synchronized void stopVoice() {
    }
}
