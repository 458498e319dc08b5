/*
 * Consumer bound to one PlayerStatusMgr. Each accepted value is cast to TransportMsg and passed,
 * with that owner, to PlayerStatusMgr.access$5200. A new instance is made per owner, unlike the
 * single shared listeners used for armor and removal messages.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.TransportMsg;

final class TransportMsgListener implements ValueConsumer {
    private final PlayerStatusMgr owner;

    private TransportMsgListener(PlayerStatusMgr owner) {
        this.owner = owner;
    }

    public static ValueConsumer create(PlayerStatusMgr host) {
        return new TransportMsgListener(host);
    }

    @Override
    public void accept(Object input) {
        TransportMsg msg = (TransportMsg) input;
        PlayerStatusMgr.access$5200(owner, msg);
    }
}
