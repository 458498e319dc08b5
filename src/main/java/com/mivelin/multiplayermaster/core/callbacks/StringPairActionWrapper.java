/*
 * Casts both rx Action2 arguments to String and passes them, first then second, to the stored
 * handler's fail. Nulls pass the cast, and non-String values throw ClassCastException.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class StringPairActionWrapper implements rx.functions.Action2 {
    private final ServerConnector.RequestSubscriber handler;

    private StringPairActionWrapper(ServerConnector.RequestSubscriber handler) {
        this.handler = handler;
    }

    public static rx.functions.Action2 of(ServerConnector.RequestSubscriber handler) {
        return new StringPairActionWrapper(handler);
    }

    @Override
    public void call(Object first, Object second) {
        this.handler.fail((String) first, (String) second);
    }
}
