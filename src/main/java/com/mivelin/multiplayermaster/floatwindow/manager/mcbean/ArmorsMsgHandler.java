/*
 * Shared stateless ValueConsumer whose accept casts the value to ArmorsMsg and forwards it to
 * ArmorMsgHandler.sendArmorsMsg; other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ArmorsMsgHandler implements ValueConsumer {
    private static final ArmorsMsgHandler INSTANCE = new ArmorsMsgHandler();

    private ArmorsMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        ArmorMsgHandler.sendArmorsMsg((ArmorsMsg) obj);
    }
}
