package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.mivelin.multiplayermaster.core.jni.DefenseBridge;

/**
 * Passes each received index to the native bridge for removal.
 */
final class NativeIndexAction implements rx.functions.Action1 {

    /**
     * Stateless, so one shared instance is reused.
     */
    private static final NativeIndexAction INSTANCE = new NativeIndexAction();

    private NativeIndexAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object index) {
        // Only Integer indices are accepted; other types throw ClassCastException before the
        // bridge call.
        DefenseBridge.removeDisableBlock((Integer) index);
    }
}
