/*
 * Handles broadcast skin resets by having the bound handler drop the named client's cached skin
 * and clear it natively.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class PeerResetSkinSubscriber implements ValueConsumer {

    private final SkinHandlerBase handler;

    private PeerResetSkinSubscriber(SkinHandlerBase handler) {
        this.handler = handler;
    }

    public static ValueConsumer create(SkinHandlerBase handler) {
        return new PeerResetSkinSubscriber(handler);
    }

    @Override
    public void accept(Object o) {
        PeerResetSkinMsg msg = (PeerResetSkinMsg) o;
        // A reset that names this device's own session id is skipped, so only other clients' skins
        // are cleared. The local player's skin is stored under the same session id.
        if (!GameState.sessionId.equals(msg.clientId)) {
            handler.resetSkinFor(msg.clientId);
        }
    }
}
