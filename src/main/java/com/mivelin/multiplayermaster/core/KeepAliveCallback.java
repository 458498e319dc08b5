/*
 * Heartbeat handler for GameHost: each 60-second tick calls GameBridge.recycle, ignoring the tick
 * value.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.jni.GameBridge;

final class KeepAliveCallback implements rx.functions.Action1 {
    private static final KeepAliveCallback INSTANCE = new KeepAliveCallback();

    private KeepAliveCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        GameBridge.recycle();
    }
}
