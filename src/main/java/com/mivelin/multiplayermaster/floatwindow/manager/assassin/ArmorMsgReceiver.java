/*
 * Stateless singleton consumer using the raw ValueConsumer type: it casts each value to ArmorMsg
 * and passes it to AssassinSessionMgr, so a value of another class fails with ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;

/**
 * Hands each armor message received in an assassin game to the session manager.
 */
final class ArmorMsgReceiver implements ValueConsumer {
    private static final ArmorMsgReceiver INSTANCE = new ArmorMsgReceiver();

    private ArmorMsgReceiver() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object data) {
        AssassinSessionMgr.onArmorMsg((ArmorMsg) data);
    }
}
