/*
 * Shared ValueConsumer that BuffManager.onStart registers for BuffsResetMsg; accept casts the
 * value and calls handleBuffsResetMsg, which clears all effects before applying the listed buffs.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class BuffsResetMsgHandler implements ValueConsumer {
    private static final BuffsResetMsgHandler INSTANCE = new BuffsResetMsgHandler();

    private BuffsResetMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        BuffManager.handleBuffsResetMsg((BuffsResetMsg) obj);
    }
}
