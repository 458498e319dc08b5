/*
 * Stateless singleton registered by SkinSyncHandler. It relays each reset request to other devices
 * as a PeerResetSkinMsg and changes no local skin itself.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ResetSkinSubscriber implements ValueConsumer {

    private static final ResetSkinSubscriber INSTANCE = new ResetSkinSubscriber();

    private ResetSkinSubscriber() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        ResetSkinMsg msg = (ResetSkinMsg) o;
        FloatWatchManager.getInstance().send(new PeerResetSkinMsg(msg.clientId));
    }
}
