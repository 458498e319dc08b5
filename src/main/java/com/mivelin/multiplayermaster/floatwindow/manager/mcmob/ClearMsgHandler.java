/*
 * Receives a ClearWolfMsg from the float watch channel and passes its clientId to
 * WolfManager.clearLocal, which queues the clearing on the frame callback queue.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ClearMsgHandler implements ValueConsumer {

    private final WolfManager owner;

    private ClearMsgHandler(WolfManager owner) {
        this.owner = owner;
    }

    public static ValueConsumer create(WolfManager owner) {
        return new ClearMsgHandler(owner);
    }

    @Override
    public void accept(Object value) {
        // The cast relies on this handler being registered only for ClearWolfMsg, as
        // WolfManager.setup does.
        owner.clearLocal(((ClearWolfMsg) value).clientId);
    }
}
