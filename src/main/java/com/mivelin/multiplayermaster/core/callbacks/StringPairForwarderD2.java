/*
 * Forwards a two-argument failure signal to the owning RequestSubscriber by casting both arguments
 * to String and calling its fail method.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

final class StringPairForwarderD2 implements Action2 {
    private final ServerConnector.RequestSubscriber owner;

    private StringPairForwarderD2(ServerConnector.RequestSubscriber owner) {
        this.owner = owner;
    }

    public static Action2 create(ServerConnector.RequestSubscriber owner) {
        return new StringPairForwarderD2(owner);
    }

    @Override
    public void call(Object o1, Object o2) {
        // Null arguments pass the casts and reach fail unchanged.
        owner.fail((String) o1, (String) o2);
    }
}
