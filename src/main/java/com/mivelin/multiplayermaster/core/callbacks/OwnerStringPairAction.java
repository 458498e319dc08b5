/*
 * Adapts a two-argument rx Action2 to the stored ConnectorHandler by casting both arguments to
 * String. It passes them, in the same order, with the handler to ConnectorHandler.access$5200.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class OwnerStringPairAction implements rx.functions.Action2 {
    private final ServerConnector.ConnectorHandler owner;

    private OwnerStringPairAction(ServerConnector.ConnectorHandler owner) {
        this.owner = owner;
    }

    public static rx.functions.Action2 of(ServerConnector.ConnectorHandler owner) {
        return new OwnerStringPairAction(owner);
    }

    @Override
    public void call(Object first, Object second) {
        ServerConnector.ConnectorHandler.access$5200(this.owner, (String) first, (String) second);
    }
}
