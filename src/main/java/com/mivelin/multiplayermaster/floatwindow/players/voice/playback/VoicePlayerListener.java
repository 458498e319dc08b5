/*
 * VoicePlayer's callbacks for clip started, clip finished and MediaPlayer error codes.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.playback;

public interface VoicePlayerListener {
    void onPlaybackComplete();
    void onPlaybackPrepared(int fileId);
    void onPlaybackError(int what, int extra);
}
