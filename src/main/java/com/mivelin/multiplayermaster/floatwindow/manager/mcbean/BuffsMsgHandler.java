/*
 * Shared ValueConsumer that BuffManager.onStart registers for BuffsMsg; accept casts the value and
 * calls BuffManager.handleBuffsMsg, which ignores a null or empty list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class BuffsMsgHandler implements ValueConsumer {
    private static final BuffsMsgHandler INSTANCE = new BuffsMsgHandler();

    private BuffsMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        BuffManager.handleBuffsMsg((BuffsMsg) obj);
    }
}
