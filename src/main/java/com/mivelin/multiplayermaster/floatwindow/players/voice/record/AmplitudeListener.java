/*
 * Receives VoiceRecorder's periodic peak microphone amplitude readings while recording.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.record;

public interface AmplitudeListener {
    public void onAmplitude(int amplitude);
}
