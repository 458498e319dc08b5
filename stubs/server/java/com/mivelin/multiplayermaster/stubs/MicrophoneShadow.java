// Stand-in for the device's microphone (android.media.MediaRecorder as a Robolectric shadow, over Robolectric's own):
// nothing is heard here, so a recording leaves at its output file, when stopped, the clip that a test said (say), as a
// device's recorder leaves what it heard.
package com.mivelin.multiplayermaster.stubs;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {
    private static byte[] heard = new byte[0];

    /** What the microphone hears from now on (an encoded clip). */
    public static void say(byte[] clip) {
        heard = clip;
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        try {
            // The clip is written as given, whatever output format and encoder were set; before
            // any say the file is left empty, where a device's recorder writes a file in the
            // output format it was set to.
            FileOutputStream out = new FileOutputStream(getOutputPath());
            out.write(heard);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
