/*
 * Stateless shared action that passes each emitted peer id to P2pNative.cancel; TimeoutCheckAction
 * feeds it the first key of pingTimes.
 */
package com.mivelin.multiplayermaster.core.p2p;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.jni.P2pNative;

final class CancelPeerAction implements Action1 {

    private static final CancelPeerAction INSTANCE = new CancelPeerAction();

    private CancelPeerAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The element must be an Integer, otherwise this cast throws ClassCastException.
        P2pNative.cancel((Integer) o);
    }
}
