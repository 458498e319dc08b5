/*
 * Shared, stateless Action1 that clears one mob in native code; each item it receives must be a
 * String mob id.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;

final class NativeClearAction implements rx.functions.Action1 {

    private static final NativeClearAction instance = new NativeClearAction();

    private NativeClearAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // The single id is wrapped in a one-element array for the native clear call.
        NativeBridge.clear(new String[]{(String) o});
    }
}
