/*
 * Records microphone audio to an AMR-NB file and reports its loudness while recording. Calls go
 * prepareRecording(path), then startRecording, then stopRecording, and each prepare resets the
 * single MediaRecorder so it can be reused. A dedicated HandlerThread polls getMaxAmplitude, first
 * after 200 ms and then every 500 ms, and passes each reading to the listener. Polling continues
 * until stopRecording clears the handler's queue.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

public class VoiceRecorder {

    private MediaRecorder recorder;
    private Handler handler;
    private HandlerThread thread;
    private AmplitudeListener listener;

    public VoiceRecorder() {
        this.recorder = new MediaRecorder();
        this.thread = new HandlerThread("amplitudeDetectThread");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void startRecording() {
        try {
            recorder.start();

            Runnable task = new Runnable() {
                public void run() {
                    // getMaxAmplitude returns the peak since its previous call, so each reading
                    // covers the interval just passed.
                    int maxAmplitude = recorder.getMaxAmplitude();
                    if (listener != null) {
                        listener.onAmplitude(maxAmplitude);
                    }
                    // The task reposts itself, so polling continues until its callbacks are
                    // removed.
                    handler.postDelayed(this, 500);
                }
            };
            handler.postDelayed(task, 200);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(AmplitudeListener listener) {
        this.listener = listener;
    }

    public void prepareRecording(String filePath) {
        try {
            recorder.reset();
            // setAudioSource has to come first, and setAudioEncoder has to follow setOutputFormat;
            // MediaRecorder rejects encoder calls made before the format is set.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(4750);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        try {
            // Polling ends first, so it stops even when stop() throws.
            handler.removeCallbacksAndMessages(null);
            recorder.stop();
        } catch  (Exception e) {
            e.printStackTrace();
        }
    }

}
