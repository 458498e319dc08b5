package com.mivelin.multiplayermaster.floatwindow.view;

import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

/**
 * Clears the screenshot state once a capture has been handled.
 */
public class ScreenshotViewHelper {

    /**
     * Drops the view that the last capture laid over the picture, so the next capture does not
     * draw a dialog that is already closed.
     */
    public static void reset() {
        ScreenCapture.setTargetView(null);
    }
}
