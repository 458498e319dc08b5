/*
 * Plays one voice clip at a time on a single reusable MediaPlayer. play resets the player, sets
 * the clip path and prepares it asynchronously; onPrepared then starts playback and reports the
 * clip's fileId. Completion and errors go to the optional listener. Each play call overwrites
 * fileId, and onPrepared reads it.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.playback;

import android.media.MediaPlayer;

import com.mivelin.multiplayermaster.floatwindow.bean.VoicePlayModel;

import java.io.IOException;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private VoicePlayerListener listener;
    private MediaPlayer player;

    private int fileId;

    public VoicePlayer() {
        player = new MediaPlayer();

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public void play(VoicePlayModel model) {
        this.fileId = model.fileId;

        try {
            // reset() brings the player back to idle, so setDataSource is allowed even after an
            // earlier clip.
            player.reset();
            player.setDataSource(model.voicePath);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.onPlaybackComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.listener != null) {
            this.listener.onPlaybackError(what, extra);
        }

        // Returning false makes MediaPlayer call onCompletion too, so the listener gets both an
        // error and a completion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();

            if (this.listener != null) {
                this.listener.onPlaybackPrepared(fileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
