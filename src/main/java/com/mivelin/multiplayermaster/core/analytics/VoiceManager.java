package com.mivelin.multiplayermaster.core.analytics;

import android.media.AudioManager;
import android.media.MediaPlayer;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;

/**
 * Plays the voice messages that other players send: each is a file in a bucket of the voice
 * store, streamed with a MediaPlayer; a new message or a kick stops the one playing.
 */
public class VoiceManager {
    static final String VOICE_HOST = "http://voice.service.example";
    private static final VoiceManager INSTANCE = new VoiceManager();

    private MediaPlayer player;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    /** The address of a voice file in the store. */
    static String voiceUrl(String bucketName, String fileName) {
        return ServerHosts.resolve(VOICE_HOST) + (VOICE_HOST.endsWith("/") ? "" : "/") + bucketName + "/" + fileName;
    }

    public synchronized void playVoice(String bucketName, String fileName, String nickName) {
        stopVoice();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(voiceUrl(bucketName, fileName));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new StartWhenPrepared());
            player = mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
            e.printStackTrace();
        }
    }

    public synchronized void stopVoice() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    private static final class StartWhenPrepared implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }
}
