package com.mivelin.multiplayermaster.floatwindow.view;

/**
 * Called once a saved screenshot has been handed on.
 */
public class ScreenshotHelper {

    public static void onScreenshotSaved() {
        ScreenshotViewHelper.reset();
    }
}
