/*
 * Forwards an rx Action2 call to owner.fail with both arguments cast to String, first before
 * second. A null passes the cast unchanged, and any non-String argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class OwnerStringPairForwarder implements rx.functions.Action2 {
    private final ServerConnector.RequestSubscriber owner;

    private OwnerStringPairForwarder(ServerConnector.RequestSubscriber owner) {
        this.owner = owner;
    }

    public static rx.functions.Action2 of(ServerConnector.RequestSubscriber owner) {
        return new OwnerStringPairForwarder(owner);
    }

    @Override
    public void call(Object first, Object second) {
        this.owner.fail((String) first, (String) second);
    }
}
