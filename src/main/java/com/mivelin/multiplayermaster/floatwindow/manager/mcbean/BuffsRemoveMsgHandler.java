/*
 * Shared ValueConsumer that BuffManager.onStart registers for BuffsRemoveMsg; accept casts the
 * value and calls handleBuffsRemoveMsg, which clears every effect when effectNames is null or
 * empty.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class BuffsRemoveMsgHandler implements ValueConsumer {
    private static final BuffsRemoveMsgHandler INSTANCE = new BuffsRemoveMsgHandler();

    private BuffsRemoveMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        BuffManager.handleBuffsRemoveMsg((BuffsRemoveMsg) obj);
    }
}
