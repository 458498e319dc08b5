package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;

/**
 * Holds no state, so one shared instance serves; onReady calls ScreenShotLayer$3.access$4400 with
 * no arguments.
 */
final class EmptyScreenShotListener implements CommonBridge.Callback {
    private static final EmptyScreenShotListener INSTANCE = new EmptyScreenShotListener();

    private EmptyScreenShotListener() {
    }

    public static CommonBridge.Callback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReady() {
        ScreenShotLayer$3.access$4400();
    }
}
