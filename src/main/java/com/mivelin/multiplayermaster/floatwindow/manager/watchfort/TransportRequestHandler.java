/*
 * Answers each incoming TransportRequest by subscribing a TransportTeamAction to GamingSwitcher's
 * team observable. That action sends the reply once a team snapshot is emitted.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GamingSwitcher;

final class TransportRequestHandler implements ValueConsumer {
    private final TransportManager transport;

    private TransportRequestHandler(TransportManager transport) {
        this.transport = transport;
    }

    public static ValueConsumer create(TransportManager transport) {
        return new TransportRequestHandler(transport);
    }

    @Override
    public void accept(Object obj) {
        // The manager and the request are captured in the action because the reply can only be
        // built once team data arrives.
        GamingSwitcher.getInstance().getTeamObservable().subscribe(TransportTeamAction.create(this.transport, (TransportRequest) obj));
    }
}
