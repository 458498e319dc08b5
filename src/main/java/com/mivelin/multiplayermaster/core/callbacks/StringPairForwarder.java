package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

/**
 * Adapts the two-argument callback Action2 to the request subscriber, passing both arguments on to its
 * fail method as strings.
 */
final class StringPairForwarder implements Action2 {
    private final ServerConnector.RequestSubscriber owner;

    private StringPairForwarder(ServerConnector.RequestSubscriber owner) {
        this.owner = owner;
    }

    public static Action2 create(ServerConnector.RequestSubscriber owner) {
        return new StringPairForwarder(owner);
    }

    @Override
    public void call(Object o1, Object o2) {
        // Both casts throw ClassCastException if either argument is not a String; null passes
        // through unchanged.
        owner.fail((String) o1, (String) o2);
    }
}
