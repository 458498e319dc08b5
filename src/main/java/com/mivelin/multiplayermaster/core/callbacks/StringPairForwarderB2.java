/*
 * Action2 that casts both arguments to String and passes them, in order, to the fail method of the
 * owning RequestSubscriber.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

final class StringPairForwarderB2 implements Action2 {
    private final ServerConnector.RequestSubscriber owner;

    private StringPairForwarderB2(ServerConnector.RequestSubscriber owner) {
        this.owner = owner;
    }

    public static Action2 create(ServerConnector.RequestSubscriber owner) {
        return new StringPairForwarderB2(owner);
    }

    @Override
    public void call(Object o1, Object o2) {
        // A non-String argument throws ClassCastException, while null passes.
        owner.fail((String) o1, (String) o2);
    }
}
