package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;

/**
 * Releases one cached client string by wrapping it in a one-element array and passing it to
 * NativeBridge.sendRaw. ClientStringCache.clearClient calls it for each string it drops.
 */
final class ReleaseClientAction implements rx.functions.Action1 {
    private static final ReleaseClientAction instance = new ReleaseClientAction();

    private ReleaseClientAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        NativeBridge.sendRaw(new String[]{(String) param});
    }
}
