/*
 * Stateless shared action that passes each emitted peer id to P2pNative.disconnect;
 * P2pManager.stop feeds it every key of pingTimes.
 */
package com.mivelin.multiplayermaster.core.p2p;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.jni.P2pNative;

final class DisconnectAction implements Action1 {

    private static final DisconnectAction INSTANCE = new DisconnectAction();

    private DisconnectAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The element must be an Integer, otherwise this cast throws ClassCastException.
        P2pNative.disconnect((Integer) o);
    }
}
