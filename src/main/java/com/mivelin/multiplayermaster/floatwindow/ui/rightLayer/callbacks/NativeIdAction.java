package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.mivelin.multiplayermaster.core.jni.DefenseBridge;

/**
 * Passes each received id to the native bridge.
 */
final class NativeIdAction implements rx.functions.Action1 {

    /**
     * Stateless, so one shared instance serves every subscriber.
     */
    private static final NativeIdAction INSTANCE = new NativeIdAction();

    private NativeIdAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object id) {
        // Only Integer ids are accepted; other types throw ClassCastException.
        DefenseBridge.addDisableBlock((Integer) id);
    }
}
